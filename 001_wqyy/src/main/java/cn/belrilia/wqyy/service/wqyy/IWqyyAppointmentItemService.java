/*
 * Declares item queries per appointment, a count and deletion, plus MyBatis-Plus CRUD.
 */
package cn.belrilia.wqyy.service.wqyy;

import cn.belrilia.wqyy.entity.wqyy.WqyyAppointmentItem;
import cn.belrilia.wqyy.model.param.appointment.ItemInfo;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

/**
 * <p>
 * 预约岗位项目 服务类
 * </p>
 *
 */
public interface IWqyyAppointmentItemService extends IService<WqyyAppointmentItem> {
    int appointmentNum(Long appointmentId);
    /**
     * Same appointment key as listData, but returns ItemInfo views instead of entities.
     */
    List<ItemInfo> listByAppointmentId(Long appointmentId);
    List<WqyyAppointmentItem> listData(Long appointmentId);

    void delByAppointmentId(Long appointmentId);
}
