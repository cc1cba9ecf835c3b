/*
 * Holds one schedule slot's date, booked and car counts and selection flags, with Lombok accessors
 * except for the weekday label, which is worked out from the schedule date on each read.
 */
package cn.belrilia.wqyy.model.vo.appointment;

import cn.belrilia.common.util.DateUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import lombok.Data;

/**
 * @Description 排班信息
 **/
@Data
public class AppointmentDateItem implements Serializable {
    /**
     * 排班时间
     */
    private Date scheduleDate;
    /**
     * 排班星期, 这个字段要根据排班时间返回
     */
    private String week;
    /**
     * 人数
     */
    private Integer alreadyBookedNum = 0;
    /**
     * 车辆数
     */
    private Integer carNum;
    /**
     * 该班次是否可预约
     */
    private Boolean canBooked;
    /**
     * 该班次是否选中
     */
    private Boolean isChoose = false;

    /**
     * Replaces the Lombok getter, so a value stored through setWeek is never returned.
     */
    public String getWeek() {
        if (Objects.isNull(scheduleDate)) {
            return null;
        }
        return DateUtils.getWeek(scheduleDate).getChineseName();
    }
}
