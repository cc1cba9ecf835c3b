/*
 * Holds three Integer forbidden-line values, for people, enterprises and vehicles, in a
 * serializable object whose accessors come from Lombok's @Data.
 */
package cn.belrilia.wqyy.model.vo.subscribe;

import java.io.Serializable;

import lombok.Data;

@Data
public class WqyyForbiddenLineVo implements Serializable {
    private static final long serialVersionUID = -6748367124726912631L;

    // 人员禁忌线
    private Integer forbiddenLineOfPeople;

    // 企业禁忌线
    private Integer forbiddenLineOfEnterprises;

    // 车辆禁忌线
    private Integer forbiddenLineOfVehicles;

}
