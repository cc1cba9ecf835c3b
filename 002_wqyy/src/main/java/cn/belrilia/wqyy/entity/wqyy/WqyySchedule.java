/*
 * One schedule day for an organization, keyed by the organization primary key and a date.
 * businessStatus 1 means open; this class names no other value.
 */
package cn.belrilia.wqyy.entity.wqyy;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * <p>
 *  机构排班（时间段）
 * </p>
 */
@Data
public class WqyySchedule implements Serializable {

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
     * 排班日期
     */
    private Date scheduleDate;

    /**
     * 营业状态，1 为营业
     */
    private Integer businessStatus;

    /**
     * 是否有效
     */
    private Boolean isValid;

}
