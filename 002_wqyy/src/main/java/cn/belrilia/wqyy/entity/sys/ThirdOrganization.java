/*
 * Third-party organization row holding the id of its supervising unit and a validity flag;
 * MyBatis-Plus fills in the id on insert when it is null.
 */
package cn.belrilia.wqyy.entity.sys;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;

import java.io.Serializable;

import lombok.Data;

/**
 * <p>
 *  第三方机构
 * </p>
 */
@Data
public class ThirdOrganization implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 机构id
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * 所属监管单位
     */
    private Long supervisionUnit;

    /**
     * 是否有效
     */
    private Boolean isValid;

}
