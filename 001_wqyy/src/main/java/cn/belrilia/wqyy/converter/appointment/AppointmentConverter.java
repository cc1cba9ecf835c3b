package cn.belrilia.wqyy.converter.appointment;

import cn.belrilia.wqyy.entity.wqyy.WqyyAppointment;
import cn.belrilia.wqyy.entity.wqyy.WqyyAppointmentItem;
import cn.belrilia.wqyy.model.param.appointment.ItemInfo;
import cn.belrilia.wqyy.model.param.appointment.PartOneParam;
import cn.belrilia.wqyy.model.vo.appointment.AppointmentInfo;
import cn.belrilia.wqyy.model.vo.subscribe.WqyyScheduleDetailItemVo;
import cn.belrilia.wqyy.model.vo.subscribe.WqyyScheduleDetailVo;

import java.util.List;

import org.mapstruct.Mapper;

/**
 * componentModel "spring" makes this mapper a Spring bean, so callers inject it rather than
 * construct it.
 */
@Mapper(componentModel = "spring")
public interface AppointmentConverter {

    /**
     * PartOneParam 转 预约
     * @param param
     * @return
     */
    WqyyAppointment partOneParam2WqyyAppointment(PartOneParam param);

    /**
     * 转化
     * @param itemInfoList
     * @return
     */
    List<WqyyAppointmentItem> itemInfo2WqyyAppointmentItem(List<ItemInfo> itemInfoList);
    /**
     * Single-element form of the list method above. The list form maps each element through it, so
     * both follow the same field rules.
     */
    WqyyAppointmentItem itemInfo2WqyyAppointmentItem(ItemInfo itemInfo);

    /**
     * appointmentInfo 转 预约
     * @param appointmentInfo
     * @return
     */
    WqyyAppointment appointmentInfo2WqyyAppointment(AppointmentInfo appointmentInfo);

    /**
     * List<WqyyAppointmentItem> 转 ItemInfo
     * @param list
     * @return
     */
    List<ItemInfo> wqyyAppointmentItem2ItemInfo(List<WqyyAppointmentItem> list);

    /**
     * WqyyAppointment 预约信息转 出参
     * @param wqyyAppointment
     * @return
     */
    WqyyScheduleDetailVo wqyyAppointment2WqyyScheduleDetailVo(WqyyAppointment wqyyAppointment);

    /**
     * ItemInfo 转 WqyyScheduleDetailItemVo
     * @param list
     * @return
     */
    List<WqyyScheduleDetailItemVo> itemInfo2WqyyScheduleDetailItemVo(List<ItemInfo> list);

    /**
     * 预约信息 转 AppointmentInfo
     *  @param wqyyAppointment
     *  @return
     */
    AppointmentInfo wqyyAppointment2AppointmentInfo(WqyyAppointment wqyyAppointment);
}
