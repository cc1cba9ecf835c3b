/*
 * Holds one appointment's detail for display: its type, status, company and contact, org ids,
 * three dates with their weekdays, and the item and harm-factor lists. Lombok @Data generates the
 * accessors, but the three weekday getters are written by hand, so Lombok skips them. Each of
 * those getters derives its weekday name from the matching date field on every call.
 */
package cn.belrilia.wqyy.model.vo.subscribe;

import cn.belrilia.common.util.DateUtils;
import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * @description: 预约详情
 */
@Data
public class WqyyScheduleDetailVo implements Serializable {
    private static final long serialVersionUID = 1302158724377582520L;

    /**
     * 预约类型
     */
    private Integer type;
    /**
     * 预约状态
     */
    private Integer status;
    /**
     * 企业名称
     */
    private String companyName;
    /**
     * 企业地址
     */
    private String companyAddress;
    /**
     * 联系人
     */
    @Desensitization(type = DesensitizationType.NAME)
    private String contactName;
    /**
     * 手机号码
     */
    @Desensitization(type = DesensitizationType.MOBILE_PHONE)
    private String contactTel;
    /**
     * 机构Id
     */
    private Long orgId;
    /**
     * 机构联系人Id
     */
    private Long orgCantactId;
    /***
     * 预约日期
     */
    private Date appointmentDate;
    /**
     * 预约日期（星期）
     */
    private String appointmentWeek;

    /****
     *变更日期
     */
    private Date changeDate;
    /**
     * 变更日期（星期）
     */
    private String changeWeek;

    /****
     *体检日期
     */
    private Date phyDate;
    /**
     * 体检日期（星期）
     */
    private String phyWeek;

    /**
     * 预约项目明细
     */
    List<WqyyScheduleDetailItemVo> items;

    /**
     * 接害因素
     */
    List<WqyySubscribeHarmFactorVo> harmItems;

    /**
     * 预约日期（星期）
     */
    public String getAppointmentWeek() {
        // A missing appointment date yields a null weekday instead of passing null on to
        // DateUtils.getWeek.
        if (appointmentDate == null) {
            return null;
        }

        // The weekday name is computed here, so a value stored through setAppointmentWeek is never
        // returned by this getter.
        return DateUtils.getWeek(appointmentDate).getChineseName();
    }

    /**
     * 变更日期（星期）
     */
    public String getChangeWeek() {
        // When no change date is set, the change weekday stays null.
        if (changeDate == null) {
            return null;
        }

        // The weekday comes from changeDate, so it follows any later change of that date.
        return DateUtils.getWeek(changeDate).getChineseName();
    }

    /**
     * 体检日期（星期）
     */
    public String getPhyWeek() {
        // When no exam date is set, the exam weekday is null.
        if (phyDate == null) {
            return null;
        }

        // As with the other two, the stored phyWeek field is bypassed and the weekday is
        // recomputed from phyDate.
        return DateUtils.getWeek(phyDate).getChineseName();
    }

}
