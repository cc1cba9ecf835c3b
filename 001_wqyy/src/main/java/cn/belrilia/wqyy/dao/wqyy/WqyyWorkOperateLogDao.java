/*
 * MyBatis-Plus DAO for work operation logs that adds a batch insert. The list is bound as entities
 * in the mapped statement, and the call returns an int.
 */
package cn.belrilia.wqyy.dao.wqyy;

import cn.belrilia.wqyy.entity.wqyy.WqyyWorkOperateLog;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WqyyWorkOperateLogDao extends BaseMapper<WqyyWorkOperateLog> {

	// 批量插入
	int insertBatch(@Param("entities") List<WqyyWorkOperateLog> operateLogList);
}
