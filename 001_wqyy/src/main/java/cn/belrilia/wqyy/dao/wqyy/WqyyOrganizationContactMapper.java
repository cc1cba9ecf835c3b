/*
 * Mapper for organization contacts. It reads contact info for one organization filtered by area
 * and level, or for many organizations at once filtered by source. It has three removal calls: one
 * by concatId, a hard removal by concatId, and a hard removal by contactId. It also resolves the
 * area attached to contacts, one at a time or in batch, and looks up area records and area
 * sub-levels.
 */
package cn.belrilia.wqyy.dao.wqyy;

import cn.belrilia.modules.health.thirdOrganization.vo.sys.SysAreaStandardVo;
import cn.belrilia.wqyy.entity.wqyy.WqyyOrganizationContact;
import cn.belrilia.wqyy.model.vo.appointment.ContactsInfo;
import cn.belrilia.wqyy.model.vo.org.WqyyOrganizationContactVo;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WqyyOrganizationContactMapper extends BaseMapper<WqyyOrganizationContact> {

	// 获取机构的联系人信息
	List<ContactsInfo> getOrgContacts(@Param("orgId") Long orgId,
									  @Param("areaId") Long areaId,
									  @Param("level") Byte level);

	// 移除联系人
	void deleteContactInfo(@Param("concatId") Long concatId);

	// 移除联系人
	void deleteContactInfoHard(@Param("concatId") Long concatId);

	// 移除联系人
	void deleteContactInfoByContactIdHard(Long contactId);

	// 获取机构的联系人信息 - 批量
	List<WqyyOrganizationContactVo> getConcatListByOrgIdBatch(@Param("orgIdList") List<Long> orgIdList,
															  @Param("source") Byte source);

	// 获取机构的联系人信息 - 批量
	List<WqyyOrganizationContactVo> getMasterConcatListByOrgIdBatch(@Param("orgIdList") List<Long> orgIdList,
																	@Param("source") Byte source);

	/**
	 * Looks up a single row by the id bound as id.
	 */
	WqyyOrganizationContactVo getConcatAreaInfo(@Param("id") Long id);

	/**
	 * Batch form of getConcatAreaInfo; the list is bound as idList.
	 */
	List<WqyyOrganizationContactVo> getConcatAreaInfoBatch(@Param("idList") List<Long> idList);

	/**
	 * Takes a single argument without an annotation, so MyBatis lets the mapped statement refer to
	 * it by any name.
	 */
	WqyyOrganizationContactVo getConcatAreaInfoByContactId(Long contactId);

	/**
	 * Takes one unannotated orgId and returns every contact-area view the mapped query yields for
	 * it.
	 */
	List<WqyyOrganizationContactVo> getConcatAreaListByOrgId(Long orgId);

	/**
	 * Has the same signature as getAreaById in WqyyOrganizationMapper, but each runs its own
	 * mapped statement.
	 */
	SysAreaStandardVo getAreaById(Long areaId);

	// 查询job用，获取区域全级别
	List<Long> getAreaSubListBatch(@Param("idList") List<Long> parentIdList);
}
