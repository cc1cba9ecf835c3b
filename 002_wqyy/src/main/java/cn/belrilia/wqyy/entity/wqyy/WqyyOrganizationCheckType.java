/*
 * Links an organization primary key to an integer check type, with a validity flag. Unlike the log
 * entities, createBy and updatedBy are Strings, and there is a create date but no update date.
 */
package cn.belrilia.wqyy.entity.wqyy;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * <p>
 *  机构检测项目（机构与检查类型关联）
 * </p>
 */
@Data
public class WqyyOrganizationCheckType implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 主键id
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * 机构id（wqyy_organization 主键）
     */
    private Long organizationId;

    /**
     * 检查类型
     */
    private Integer checkType;

    /**
     * 是否有效
     */
    private Boolean isValid;

    /**
     * 创建者
     */
    private String createBy;

    /**
     * 创建日期
     */
    private Date createDate;

    /**
     * 更新者
     */
    private String updatedBy;

}
