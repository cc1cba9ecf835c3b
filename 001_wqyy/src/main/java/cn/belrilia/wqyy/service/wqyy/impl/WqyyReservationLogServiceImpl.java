/*
 * Writes one reservation log row per call, recording an appointment's status change with the
 * operator as both creator and updater.
 */
package cn.belrilia.wqyy.service.wqyy.impl;

import cn.belrilia.wqyy.dao.wqyy.WqyyReservationLogMapper;
import cn.belrilia.wqyy.entity.wqyy.WqyyReservationLog;
import cn.belrilia.wqyy.service.wqyy.IWqyyReservationLogService;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.Date;

import lombok.AllArgsConstructor;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(readOnly = true)
@AllArgsConstructor
public class WqyyReservationLogServiceImpl extends ServiceImpl<WqyyReservationLogMapper, WqyyReservationLog> implements IWqyyReservationLogService {

    @Override
    @Transactional
    public Boolean addLog(Long appointmentId, Integer status, Long operaId) {
        WqyyReservationLog log = new WqyyReservationLog();
        log.setAppointmentId(appointmentId);
        log.setStatus(status);
        log.setCreateBy(operaId);
        log.setUpdateBy(operaId);
        // The two timestamps come from separate new Date() calls, so creation and update time can
        // differ by a millisecond.
        log.setCreateDate(new Date());
        log.setUpdateDate(new Date());
        log.setIsValid(true);
        return this.save(log);
    }
}
