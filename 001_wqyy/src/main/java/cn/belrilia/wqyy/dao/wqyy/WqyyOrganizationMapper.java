/*
 * Mapper for organizations that also reaches related data: area levels and sub-area id lists,
 * sys_file records, audit history, check-type lists, and third-party organization details with
 * their info items. Searches take a WqyyOrganizationParam bound as param, so mapped statements
 * read its fields as param.field. Third-party data is handled through reads, an update by primary
 * key, a delete of info rows by id list, and a batch insert of info rows. Several lookups take one
 * unannotated id, which MyBatis binds under any name.
 */
package cn.belrilia.wqyy.dao.wqyy;

import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrgInfo;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrgInfoDic;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrganization;
import cn.belrilia.modules.health.thirdOrganization.vo.sys.SysAreaStandardVo;
import cn.belrilia.wqyy.entity.wqyy.WqyyOrganization;
import cn.belrilia.wqyy.model.param.org.WqyyOrganizationParam;
import cn.belrilia.wqyy.model.vo.org.WqyyOrganizationCheckTypeVo;
import cn.belrilia.wqyy.model.vo.org.WqyyOrganizationVo;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WqyyOrganizationMapper extends BaseMapper<WqyyOrganization> {

	// 获取级别
	Byte getAreaLevel(Long areaId);

	/**
	 * Binds the search object as param, so the mapped statement reads criteria as param.field.
	 */
	List<WqyyOrganizationVo> queryOrganizationList(@Param("param") WqyyOrganizationParam param);

	/**
	 * Takes the same parameter as queryOrganizationList but runs a separate mapped statement,
	 * returning the same view type.
	 */
	List<WqyyOrganizationVo> queryOrgLastLoginDateList(@Param("param") WqyyOrganizationParam param);

	// 根据id从 sys_file 获取文件
	SysFileModel selectFileInfo(Long id);

	// 根据ids从 sys_file 获取文件
	List<SysFileModel> selectFileInfoBatch(@Param("idList") List<Long> idList);

	// 获取审核历史
	List<WqyyOrganizationVo> getListOrgAuditBySearchModel(@Param("param") WqyyOrganizationParam orgParam);

	// 获取机构检查列别
	List<WqyyOrganizationCheckTypeVo> queryCheckTypeList();

	/**
	 * The Java name companyId is bound as cid. The boxed Long result is null when the query
	 * matches no row.
	 */
	Long getAreaIdByCompanyId(@Param("cid") Long companyId);

	/**
	 * Same kind of area lookup, keyed by a staff id bound as staffId; it also yields null when
	 * nothing matches.
	 */
	Long getAreaIdByStaffId(@Param("staffId") Long staffId);

	// 获取第三方机构详情
	ThirdOrganization queryThirdOrganizationData(Long orgId);

	// 获取第三方机构支持的检测类型
	List<ThirdOrgInfoDic> queryThirdOrganizationCheckTypeListData(Long orgId);

	// 查第三方机构关联数据集合
	List<ThirdOrgInfo> queryThirdOrgInfoListData(Long orgId);

	// 判断母子是否审核通过后隐藏一些属性
	WqyyOrganizationVo judgeMasterSlaveAuditReturn(Long orgId);

	// 获取机构详情历史信息
	List<WqyyOrganizationVo> findOrganizationAllHistoryInfo(Long orgId);

	/**
	 * 更新三方机构信息
	 * @param org
	 */
	void updateThirdOrgInfoByPrimaryKey(@Param("org") ThirdOrganization org);

	/**
	 * 删除第三方项目项
	 * @param ids
	 */
	void deleteThirdOrgInfoByPrimaryKeys(@Param("ids") List<Long> ids);

	/**
	 * 插入第三方项目项
	 * @param orgInfos
	 */
	void addThirdOrgInfo(@Param("orgInfos") List<ThirdOrgInfo> orgInfos);

	// 根据第三方机构id，获取支持服务列表
	List<WqyyOrganizationVo> queryThirdOrgServedEnterprises(@Param("orgIdList") List<Long> orgIdList);

	// 根据usccId判断机构是否存在
	boolean checkOrgUsccIsExist(@Param("creditCode") String creditCode);

	// 根据id修改评价
	void updateAuditScoreById(@Param("orgList") List<WqyyOrganization> updateAuditScoreList);

	// 查询用，获取区域全级别
	List<Long> getAreaSubList(Long areaId);

	// 查询job用，获取区域全级别
	List<Long> getAreaSubListBatch(@Param("idList") List<Long> parentIdList);

	// 根据区域Id查询省市级主管单位
	SysAreaStandardVo getAreaById(Long areaId);

}
