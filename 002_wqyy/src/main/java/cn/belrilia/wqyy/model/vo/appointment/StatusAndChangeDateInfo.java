/*
 * Mirrors WqyyAppointment's status and changeDate, so both can be returned without the full
 * appointment row.
 */
package cn.belrilia.wqyy.model.vo.appointment;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * @Description 预约状态和变更日期
 **/
@Data
public class StatusAndChangeDateInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 预约状态
     */
    private Integer status;

    /**
     * 变更预约日期，与预约日期同一天时为空
     */
    private Date changeDate;
}
