/*
 * Appointment header: type and status hold integer codes from the linked enums, and the company's
 * name, address, credit code and contact are stored on the row itself, not looked up. orgId and
 * orgCantactAreaId point at the chosen organization and its contact area. Per-examination-type
 * head counts live in WqyyAppointmentItem rows that point back through appointmentId.
 * appointmentDate, changeDate and phyDate hold the booked day, a rescheduled day and the actual
 * examination day.
 */
package cn.belrilia.wqyy.entity.wqyy;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * <p>
 *  预约信息
 * </p>
 */
@Data
public class WqyyAppointment implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 主键id
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * 预约类型 {@link cn.belrilia.wqyy.enums.appointment.AppointmentTypeEnum}
     */
    private Integer type;

    /**
     * 预约状态 {@link cn.belrilia.wqyy.enums.appointment.AppointmentStatusEnum}
     */
    private Integer status;

    /**
     * 企业id
     */
    private Long cid;

    /**
     * 统一社会信用代码
     */
    private String unifiedSocialCc;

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
     * 机构id（wqyy_organization 主键）
     */
    private Long orgId;

    /**
     * 机构联系区域id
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
     * 体检日期
     */
    private Date phyDate;

    /**
     * 是否有效
     */
    private Boolean isValid;

    /**
     * 创建日期
     */
    private Date createDate;

}
