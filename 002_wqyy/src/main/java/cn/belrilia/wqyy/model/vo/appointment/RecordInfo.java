/*
 * Summarises one appointment record for listing, with Lombok accessors and a weekday label worked
 * out from the appointment date.
 */
package cn.belrilia.wqyy.model.vo.appointment;

import cn.belrilia.common.util.DateUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import lombok.Data;

/**
 * @Description 记录
 **/
@Data
public class RecordInfo implements Serializable {

    /**
     * 预约id
     */
    private Long appointmentId;

    /**
     * 服务站名称
     */
    private String orgName;

    /**
     * 预约日期时间
     */
    private Date appointmentDate;
    /**
     * 星期
     */
    private String week;
    /**
     * 预约人数/车辆
     */
    private Integer appointmentNum;
    /**
     * 订单状态
     */
    private Integer status;

    /**
     * 是否已变更排班时间
     */
    private Boolean isDateChanged = false;
    /**
     * 变更后的预约时间
     */
    private Date changeDate;

    /**
     * Replaces the Lombok getter, so the stored week is never returned, and a null appointment
     * date gives null without calling DateUtils.
     */
    public String getWeek() {
        if (Objects.isNull(appointmentDate)) {
            return null;
        }
        return DateUtils.getWeek(appointmentDate).getChineseName();
    }
}
