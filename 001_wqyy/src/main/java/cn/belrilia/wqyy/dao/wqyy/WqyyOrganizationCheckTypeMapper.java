/*
 * Mapper for the link between organizations and check types. It reads check-type views for one or
 * many organization ids, and deletes chosen check-type links for one organization.
 */
package cn.belrilia.wqyy.dao.wqyy;

import cn.belrilia.wqyy.entity.wqyy.WqyyOrganizationCheckType;
import cn.belrilia.wqyy.model.vo.org.WqyyOrganizationCheckTypeVo;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WqyyOrganizationCheckTypeMapper extends BaseMapper<WqyyOrganizationCheckType> {

	// 获取机构检测能力
	List<WqyyOrganizationCheckTypeVo> getCheckTypeListByOrgId(@Param("orgId") Long orgId);

	// 批量获取机构检测能力
	List<WqyyOrganizationCheckTypeVo> getCheckTypeListByOrgIdBatch(@Param("orgIdList") List<Long> orgIdList);

	/**
	 * The Java parameter deleteCheckTypeList is exposed to the mapped statement as checkTypeList,
	 * so the statement must use that name.
	 */
	void deleteCheckTypeMapByOrgIdBatch(@Param("organizationId") Long organizationId,
										@Param("checkTypeList") List<Integer> deleteCheckTypeList);
}
