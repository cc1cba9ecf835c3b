/*
 * Summarizes pending-appointment totals: the change date kept as a String, not a Date, and three
 * boxed counts for people, enterprises and vehicles, each null until set.
 */
package cn.belrilia.wqyy.model.vo.subscribe;

import java.io.Serializable;

import lombok.Data;

/**
 * @description: 待预约提示
 */
@Data
public class WqyySubscribeDetailDataVo implements Serializable {
    private static final long serialVersionUID = 8925741376829939770L;
    /**
     * 变更日期
     */
    private String changeDate;
    /**
     * 禁止线人员总数
     */
    private Integer forbiddenLineOfPeopleTotalNum;
    /**
     * 禁止线企业总数
     */
    private Integer forbiddenLineOfEnterprisesTotalNum;
    /**
     * 禁止线流动车总数
     */
    private Integer forbiddenLineOfVehiclesTotalNum;


}
