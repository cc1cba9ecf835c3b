/*
 * Plain MyBatis-Plus CRUD mapper for schedule rows, adding no methods.
 */
package cn.belrilia.wqyy.dao.wqyy;

import cn.belrilia.wqyy.entity.wqyy.WqyySchedule;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface WqyyScheduleMapper extends BaseMapper<WqyySchedule> {

}
