/*
 * Carries one appointment's details and its order items, with Lombok accessors. The week labels
 * are worked out from the dates on read. A change date on the same calendar day as the appointment
 * date is reported as no change.
 */
package cn.belrilia.wqyy.model.vo.appointment;

import cn.belrilia.common.util.DateUtils;
import cn.belrilia.wqyy.model.param.appointment.ItemInfo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import lombok.Data;

/**
 * @Description 预约详情信息
 **/
@Data
public class AppointmentInfo implements Serializable {
    /**
     * 预约id
     */
    private Long appointmentId;

    /**
     * 预约类型
     */
    private Integer type;

    /**
     * 预约状态
     */
    private Integer status;
    /**
     * 公司名称
     */
    private String companyName;
    /**
     * 公司地址
     */
    private String companyAddress;

    /**
     * 联系人
     */
    private String contactName;

    /**
     * 联系电话
     */
    private String contactTel;

    /**
     * 服务站id
     */
    private Long orgId;

    /**
     * 服务站联系方式id
     */
    private Long orgCantactAreaId;

    /**
     * 预约日期
     */
    private Date appointmentDate;
    /**
     * 变更预约日期
     */
    private Date changeDate;

    /**
     * 出入场时间
     */
    private Date phyDate;
    /**
     * 预约周
     */
    private String appointmentWeek;

    /**
     * 变更预约周
     */
    private String changeWeek;

    /**
     * 订单货物
     */
    List<ItemInfo> items;

    /**
     * Returns null when there is no change date or it falls on the appointment's day, which
     * matches getChangeDate, so a week label only appears with a real change.
     */
    public String getChangeWeek() {
        if (Objects.isNull(changeDate) || DateUtils.isSameDay(changeDate, appointmentDate)) {
            return null;
        }
        return DateUtils.getWeek(changeDate).getChineseName();
    }

    /**
     * The stored appointmentWeek is ignored, and the label always comes from the weekday of
     * appointmentDate.
     */
    public String getAppointmentWeek() {
        if (Objects.isNull(appointmentDate)) {
            return null;
        }
        return DateUtils.getWeek(appointmentDate).getChineseName();
    }

    /**
     * A same-day change is hidden, so callers get null instead of a date equal to the appointment
     * day.
     */
    public Date getChangeDate() {
        if (DateUtils.isSameDay(changeDate, appointmentDate)) {
            return null;
        }
        return changeDate;
    }
}
