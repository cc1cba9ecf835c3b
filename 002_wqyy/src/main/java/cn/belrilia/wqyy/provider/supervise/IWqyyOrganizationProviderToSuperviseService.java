package cn.belrilia.wqyy.provider.supervise;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.wqyy.entity.wqyy.WqyyOrganization;
import cn.belrilia.wqyy.model.param.org.WqyyOrganizationImportModel;
import cn.belrilia.wqyy.model.param.org.WqyyOrganizationParam;
import cn.belrilia.wqyy.model.vo.org.WqyyOrganizationCheckTypeVo;
import cn.belrilia.wqyy.model.vo.org.WqyyOrganizationVo;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * Supervise-side organization management. addOrgScoreInfoFromExcel returns 1 on a successful
 * import. checkOrgUsccIsExist returns true when the credit code already exists and false
 * otherwise. changeOrgState records the operator id and name with each state change.
 */
public interface IWqyyOrganizationProviderToSuperviseService {
    /**
     * 获取公司列表
     * @param jqGridParam
     * @param organizationParam
     * @return
     */
    PageInfo<WqyyOrganizationVo> queryOrganizationData(JqGridParam jqGridParam, WqyyOrganizationParam organizationParam);

    /**
     * Takes the same jqGrid and organization parameters as queryOrganizationData, but serves the
     * audit listing.
     */
    PageInfo<WqyyOrganizationVo> getPageOrgAuditBySearchModel(JqGridParam jqGridParam, WqyyOrganizationParam queryModel);

    /**
     * 获取公司详情
     * @param orgParam
     * @return
     */
    WqyyOrganizationVo queryOrganizationDataById(WqyyOrganizationParam orgParam);

    /**
     * @Description 变更企业状态
     * @param orgId 企业id
     * @param targetState 目标状态
     * @param remark 备注
     * @param operatorId 操作者id
     * @param operatorName 操作者名称
     * @return 处理结果
     */
    String changeOrgState(Long orgId, Integer targetState, String remark, Long operatorId, String operatorName);

    /**
     * @Description 审核要素类型列表
     * @return List<WqyyOrganizationCheckTypeVo>
     */
    List<WqyyOrganizationCheckTypeVo> queryCheckTypeList();

    /**
     * @Description 信用评分导入实现方法
     * @return 1:导入成功
     */
    int addOrgScoreInfoFromExcel(List<WqyyOrganizationImportModel> list, Long userId);

    /**
     * @Description 根据企业名称获取企业信息
     * @param orgName 企业名称
     * @return WqyyOrganization
    */
    WqyyOrganization getWqyyOrgInfoByName(String orgName);
    
    /**
     * @Description 校验企业信用代码是否存在
     * @param usccCode
     * @return true:存在 false:不存在
     */
    boolean checkOrgUsccIsExist(String usccCode);
    /***
     * @Description 判断审核企业是否被profile查看过,变更企业是否上下架状态
     */
    Integer changeOrgIsShelves(WqyyOrganizationParam queryModel);
    
  
}
