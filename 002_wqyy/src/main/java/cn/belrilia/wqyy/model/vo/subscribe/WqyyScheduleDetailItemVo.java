/*
 * Reports, for one appointment plan and package type, how many people have booked, along with six
 * further per-category counts, in a serializable object whose accessors Lombok's @Data supplies.
 */
package cn.belrilia.wqyy.model.vo.subscribe;

import java.io.Serializable;

import lombok.Data;

@Data
public class WqyyScheduleDetailItemVo implements Serializable {
    private static final long serialVersionUID = 1302158724377582520L;

    /**
     * 预约方案id
     */
    private Long appointmentId;

    /**
     * 预约体检 套餐类型
     */
    private Integer phyType;

    /**
     * 套餐下已预约人数
     */
    private Integer totalNum;

    private Integer numberOfFc;

    private Integer numberOfHxys;

    private Integer numberOfBen;

    private Integer numberOfWlys;

    private Integer numberOfZs;

    private Integer numberOfOther;

}
