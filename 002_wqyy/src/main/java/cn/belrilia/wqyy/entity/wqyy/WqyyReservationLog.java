/*
 * Status history for appointments: each row ties an appointmentId to an AppointmentStatusEnum
 * code, with Long creator and modifier ids, their Date stamps and a validity flag. Only the status
 * is kept, so no reason or detail for a change is recorded in this row.
 */
package cn.belrilia.wqyy.entity.wqyy;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * <p>
 *  预约操作日志
 * </p>
 */
@Data
public class WqyyReservationLog implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 主键id
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * 预约id
     */
    private Long appointmentId;

    /**
     * 预约状态 {@link cn.belrilia.wqyy.enums.appointment.AppointmentStatusEnum}
     */
    private Integer status;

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
