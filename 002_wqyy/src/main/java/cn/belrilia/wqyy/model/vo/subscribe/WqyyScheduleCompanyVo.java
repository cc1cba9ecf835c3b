/*
 * One booked company on a schedule day: its name, the appointment type code and the number of
 * people booked.
 */
package cn.belrilia.wqyy.model.vo.subscribe;

import java.io.Serializable;

import lombok.Data;

/**
 * @description: 排班日的预约企业
 */
@Data
public class WqyyScheduleCompanyVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 企业名称
     */
    private String companyName;

    /**
     * 预约类型
     */
    private Integer type;

    /**
     * 预约人数
     */
    private Integer appointmentNum;
}
