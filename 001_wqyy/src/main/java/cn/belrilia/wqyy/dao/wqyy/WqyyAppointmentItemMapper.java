/*
 * MyBatis-Plus mapper for appointment items that adds a count query taking one appointmentId and
 * returning an Integer.
 */
package cn.belrilia.wqyy.dao.wqyy;

import cn.belrilia.wqyy.entity.wqyy.WqyyAppointmentItem;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Param;

public interface WqyyAppointmentItemMapper extends BaseMapper<WqyyAppointmentItem> {

  Integer countPhyNum(@Param("appointmentId") Long appointmentId);
}
