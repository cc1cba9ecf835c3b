/*
 * Summarizes a schedule with company, appointment and mobile-vehicle counts that start at zero
 * rather than null, so unset totals read as 0, plus an uninitialized company list.
 */
package cn.belrilia.wqyy.model.vo.subscribe;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * @description: 预约排班
 */
@Data
public class WqyyScheduleVo implements Serializable {
    private static final long serialVersionUID = 4293332411001971608L;
    /**
     * 体检企业个数
     */
    private Long companyTotalNums = 0L;
    /**
     * 企业已预约人数
     */
    private Integer appointmentTotalNums = 0;
    /**
     * 流动车预约人数
     */
    private Long appointmentVehicleNums = 0L;
    /**
     * 预约信息
     */
    private List<WqyyScheduleCompanyVo> list;
}
