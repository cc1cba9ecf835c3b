/*
 * MyBatis-Plus DAO for complaints that adds a batch insert and a search returning WqyyComplaintVo
 * views. The search binds its argument as param, so the mapped query reads its fields as
 * param.field.
 */
package cn.belrilia.wqyy.dao.wqyy;

import cn.belrilia.wqyy.entity.wqyy.WqyyComplaint;
import cn.belrilia.wqyy.model.param.WqyyComplaintParam;
import cn.belrilia.wqyy.model.vo.WqyyComplaintVo;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WqyyComplaintDao extends BaseMapper<WqyyComplaint> {

	// 批量插入
	int insertBatch(@Param("entities") List<WqyyComplaint> entities);

	// 三级带模糊搜索列表
	List<WqyyComplaintVo> getListBySearchModel(@Param("param") WqyyComplaintParam searchModel);
}
