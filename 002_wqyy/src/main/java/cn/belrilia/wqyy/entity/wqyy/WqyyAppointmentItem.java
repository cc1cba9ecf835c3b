/*
 * Head counts for one examination type within an appointment, linked through appointmentId: a
 * total plus six per-category counts.
 */
package cn.belrilia.wqyy.entity.wqyy;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;

import java.io.Serializable;

import lombok.Data;

/**
 * <p>
 *  预约岗位项目
 * </p>
 */
@Data
public class WqyyAppointmentItem implements Serializable {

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
     * 体检类型 {@link cn.belrilia.wqyy.enums.appointment.AppointmentPhyTypeEnum}
     */
    private Integer phyType;

    /**
     * 总人数
     */
    private Integer totalNum;

    /**
     * Each category count is an Integer wrapper, so an unfilled category reads as null rather than
     * zero and must be null-checked before arithmetic.
     */
    private Integer numberOfFc;

    private Integer numberOfHxys;

    private Integer numberOfBen;

    private Integer numberOfWlys;

    private Integer numberOfZs;

    private Integer numberOfOther;

    /**
     * 是否有效
     */
    private Boolean isValid;

}
