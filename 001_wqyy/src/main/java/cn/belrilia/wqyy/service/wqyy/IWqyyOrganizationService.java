/*
 * Declares organization management: paged and unpaged searches, audit lists and edits,
 * forbidden-line settings, contact deletion, operation records, check types, third-party
 * organization records and audit scores. Its ThirdOrganization comes from the health module
 * package. That is a different type from the sys entity of the same name used by
 * IThirdOrganizationService.
 */
package cn.belrilia.wqyy.service.wqyy;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrgInfo;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrgInfoDic;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrganization;
import cn.belrilia.wqyy.entity.wqyy.WqyyOrganization;
import cn.belrilia.wqyy.model.param.org.WqyyOrganizationParam;
import cn.belrilia.wqyy.model.param.subscribe.WqyyOrgChangeParam;
import cn.belrilia.wqyy.model.vo.org.WqyyOrganizationCheckTypeVo;
import cn.belrilia.wqyy.model.vo.org.WqyyOrganizationVo;

import com.baomidou.mybatisplus.extension.service.IService;
import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * <p>
 * 机构表 服务类
 * </p>
 *
 */
public interface IWqyyOrganizationService extends IService<WqyyOrganization> {
    /**
     * Paged search; queryOrgLastLoginDateList takes the same WqyyOrganizationParam without paging.
     */
    PageInfo<WqyyOrganizationVo> queryOrganizationData(JqGridParam jqGridParam, WqyyOrganizationParam wqyyOrganizationParam);

    List<WqyyOrganizationVo> queryOrgLastLoginDateList(WqyyOrganizationParam wqyyOrganizationParam);

    List<WqyyOrganizationVo> getListOrgAuditBySearchModel(WqyyOrganizationParam wqyyOrganizationParam);

    /**
     * Paged counterpart of getListOrgAuditBySearchModel, using the same filter.
     */
    PageInfo<WqyyOrganizationVo> getPageOrgAuditBySearchModel(JqGridParam jqGridParam, WqyyOrganizationParam wqyyOrganizationParam);


    /**
     * Single result looked up from a parameter object rather than a bare id.
     */
    WqyyOrganizationVo queryOrganizationDataById(WqyyOrganizationParam wqyyOrganizationParam);

    /**
     * 查询企业禁令信息
     *
     * @param orgId
     * @return
     */
    WqyyOrganizationVo getForbiddenLineInfo(Long orgId);

    /**
     * 查询企业禁令信息
     *
     * @return
     */
    WqyyOrganizationVo getForbiddenLineInfoById(Long id);

    /**
     * Declared to return Object, so callers must check or cast the result themselves.
     */
    Object insertOrUpdateOrganizationData(WqyyOrganizationParam wqyyOrganizationParam);

    Long editDetailAuditOrgData(WqyyOrganizationParam wqyyOrganizationParam);

    /**
     * 禁令设置
     *
     * @param orgChangeParam
     * @return
     */
    Boolean changeForbiddenLine(WqyyOrgChangeParam orgChangeParam);

    /**
     * 删除联系人
     *
     * @param concatId
     * @param loginUserId
     */
    void deleteContactInfo(Long concatId, Long loginUserId);

    /**
     * 操作记录
     *
     * @param organizationId
     * @return
     */
    List<Object> queryOperateRecord(Long organizationId);

    /**
     * 可以检测的项目
     *
     * @return
     */
    List<WqyyOrganizationCheckTypeVo> queryCheckTypeList();

    /**
     * These three third-party lookups all key on the logged-in organization id.
     */
    ThirdOrganization queryThirdOrganizationData(Long currentLoginOrgId);

    List<ThirdOrgInfoDic> queryThirdOrganizationCheckTypeListData(Long currentLoginOrgId);

    List<ThirdOrgInfo> queryThirdOrgInfoListData(Long currentLoginOrgId);

    /**
     * Returns a boxed Byte for an organization view object.
     */
    Byte judgeMasterSlaveAuditReturn(WqyyOrganizationVo wqyyOrganizationVo);

    List<WqyyOrganizationVo> findOrganizationAllHistoryInfo(Long id);

    void updateThirdOrgInfoByPrimaryKey(ThirdOrganization thirdOrg);

    /**
     * Takes a list of primary keys in one call.
     */
    void deleteThirdOrgInfoByPrimaryKeys(List<Long> thirdInfoIds);

    void addThirdOrgInfo(List<ThirdOrgInfo> thirdOrgInfos);

    /**
     * Existence check for a uscc value.
     */
    boolean checkOrgUsccIsExist(String uscc);

    /**
     * Takes a list of WqyyOrganization entities in one call.
     */
    void updateAuditScoreById(List<WqyyOrganization> wqyyOrganizations);
}
