/*
 * Plain MyBatis-Plus CRUD mapper for reservation log entries, with no methods added.
 */
package cn.belrilia.wqyy.dao.wqyy;

import cn.belrilia.wqyy.entity.wqyy.WqyyReservationLog;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface WqyyReservationLogMapper extends BaseMapper<WqyyReservationLog> {

}
