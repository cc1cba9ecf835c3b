/*
 * Changes and confirms appointments, each with one conditional update, and writes a reservation
 * log row only when that update matched a row. Both methods run in a transaction, so a runtime
 * exception while adding the log also rolls back the status change. Every update requires the
 * valid flag and the id. confirm also requires the appointment to be in one of two
 * made-appointment statuses.
 */
package cn.belrilia.wqyy.manage.wqyy;

import cn.belrilia.wqyy.entity.wqyy.WqyyAppointment;
import cn.belrilia.wqyy.enums.appointment.AppointmentStatusEnum;
import cn.belrilia.wqyy.model.param.subscribe.WqyyConfirmParam;
import cn.belrilia.wqyy.model.param.subscribe.WqyySubscribeChangeParam;
import cn.belrilia.wqyy.service.wqyy.IWqyyAppointmentService;
import cn.belrilia.wqyy.service.wqyy.IWqyyReservationLogService;

import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * 预约变更业务
 */
@Component
@RequiredArgsConstructor
public class WqyySubscribeManager {

    /**
     * Updates go through the appointment service, and the reservation log service records each
     * successful change.
     */
    private final IWqyyAppointmentService wqyyAppointmentService;
    private final IWqyyReservationLogService wqyyReservationLogService;

    /**
     * 根据ID更改预约
     *
     * @param param 变更参数
     * @return 是否成功
     */
    @Transactional
    public Boolean changeSubscribe(WqyySubscribeChangeParam param) {
        // The same code is stored on the appointment and written to the log.
        Integer status = AppointmentStatusEnum.COMPANY_MADE_APPOINTMENT_TIME_CHANGE.getCode();
        // There is no status condition here, so any valid appointment with this id gets the new
        // change date and the time-changed status.
        LambdaUpdateWrapper<WqyyAppointment> wrapper = Wrappers.<WqyyAppointment>lambdaUpdate()
                .eq(WqyyAppointment::getIsValid, true)
                .eq(WqyyAppointment::getId, param.getId())
                .set(WqyyAppointment::getChangeDate, param.getChangeTime())
                .set(WqyyAppointment::getStatus, status);
        // 变更成功后记录预约日志
        boolean changed = wqyyAppointmentService.update(wrapper);
        // update returns false when no row matched, for example an unknown id or an invalid
        // appointment; then nothing is logged and false is returned.
        if (changed) {
            wqyyReservationLogService.addLog(param.getId(), status, param.getOperaId());
        }
        return changed;
    }

    /**
     * 确认更改预约
     *
     * @param param 确认参数
     * @return 是否成功
     */
    @Transactional
    public Boolean confirm(WqyyConfirmParam param) {
        // 仅已预约（待体检）的预约可确认结果
        LambdaUpdateWrapper<WqyyAppointment> wrapper = Wrappers.<WqyyAppointment>lambdaUpdate()
                .eq(WqyyAppointment::getIsValid, true)
                .eq(WqyyAppointment::getId, param.getId())
                .in(WqyyAppointment::getStatus, AppointmentStatusEnum.COMPANY_MADE_APPOINTMENT.getCode(),
                        AppointmentStatusEnum.COMPANY_MADE_APPOINTMENT_TIME_CHANGE.getCode())
                .set(WqyyAppointment::getStatus, param.getStatus())
                .set(WqyyAppointment::getPhyDate, param.getPhyDate());
        // Once the status has been set to a value outside the two allowed ones, a second confirm
        // matches no row and returns false without logging.
        boolean changed = wqyyAppointmentService.update(wrapper);
        if (changed) {
            // The log records the status taken from the parameter, the same one just stored.
            wqyyReservationLogService.addLog(param.getId(), param.getStatus(), param.getOperaId());
        }
        return changed;
    }
}
