/*
 * Records whether an organization activated its login on a given day, with a validity flag and
 * create and update timestamps. loginDate is a LocalDate, so it holds only the calendar day, while
 * both timestamps are LocalDateTime values, unlike most other entities here, which use
 * java.util.Date.
 */
package cn.belrilia.wqyy.entity.wqyy;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.LocalDateTime;

import lombok.Data;

/**
 * <p>
 *  机构每日激活登录记录
 * </p>
 */
@Data
public class WqyyActivation implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 主键id
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * 机构id（第三方机构id）
     */
    private Long organizationId;

    /**
     * 登录日期
     */
    private LocalDate loginDate;

    /**
     * 是否激活登录
     */
    private Boolean isLogin;

    /**
     * 是否有效
     */
    private Boolean isValid;

    /**
     * 创建时间
     */
    private LocalDateTime createDate;

    /**
     * 更新时间
     */
    private LocalDateTime updateDate;

}
