package cn.belrilia.wqyy.model.vo.appointment;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * @Description 排班信息
 **/
@Data
public class AppointmentDateInfo implements Serializable {
    /**
     * 预约封顶人数
     */
    private Integer forbiddenLineOfPeople;
    /**
     * 预约封顶车辆数
     */
    private Integer forbiddenLineOfCar;
    /**
     * 排班时间组
     */
    private List<AppointmentDateItem> items;

}
