/*
 * Audit row for staff actions. workModule is a WqyyLogWorkModeEnum code (1 document review, 2
 * listing on or off, 3 report review), and workId is the id of the object acted on, so its meaning
 * depends on the module. workStatus stores the resulting status and reason the explanation.
 * operater keeps the operator's display name beside the numeric createBy id.
 */
package cn.belrilia.wqyy.entity.wqyy;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * <p>
 *  工作操作日志
 * </p>
 */
@Data
public class WqyyWorkOperateLog implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 主键id
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * 操作模块 {@link cn.belrilia.wqyy.enums.WqyyLogWorkModeEnum}
     */
    private Integer workModule;

    /**
     * 操作对象id（机构id、投诉id）
     */
    private Long workId;

    /**
     * 操作后的状态
     */
    private Integer workStatus;

    /**
     * 原因
     */
    private String reason;

    /**
     * 操作人名称
     */
    private String operater;

    /**
     * 创建人
     */
    private Long createBy;

    /**
     * 创建时间
     */
    private Date createDate;

    /**
     * 修改人
     */
    private Long updateBy;

    /**
     * 修改时间
     */
    private Date updateDate;

    /**
     * 是否有效
     */
    private Boolean isValid;

}
