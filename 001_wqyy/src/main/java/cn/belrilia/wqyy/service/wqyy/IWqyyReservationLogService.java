/*
 * Declares adding one reservation log entry, plus MyBatis-Plus CRUD.
 */
package cn.belrilia.wqyy.service.wqyy;

import cn.belrilia.wqyy.entity.wqyy.WqyyReservationLog;

import com.baomidou.mybatisplus.extension.service.IService;

/**
 * <p>
 * 预约操作日志表 服务类
 * </p>
 *
 */
public interface IWqyyReservationLogService extends IService<WqyyReservationLog> {

    /**
     * Returns a boxed Boolean.
     */
    Boolean addLog(Long appointmentId, Integer status, Long userId);
}
