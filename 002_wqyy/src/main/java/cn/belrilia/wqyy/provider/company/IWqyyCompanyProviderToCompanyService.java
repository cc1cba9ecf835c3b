/*
 * Declares the company-side contract for reading organization records. It offers a paged query
 * that takes jqGrid paging and filter parameters, and a single lookup by numeric id.
 */
package cn.belrilia.wqyy.provider.company;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.wqyy.model.param.org.WqyyOrganizationParam;
import cn.belrilia.wqyy.model.vo.org.WqyyOrganizationVo;

import com.github.pagehelper.PageInfo;

public interface IWqyyCompanyProviderToCompanyService {
    /**
     * 获取公司列表
     * @param jqGridParam
     * @param organizationParam
     * @return
     */
    PageInfo<WqyyOrganizationVo> queryOrganizationData(JqGridParam jqGridParam, WqyyOrganizationParam organizationParam);

    /**
     * 根据id获取公司详情
     * @param id
     * @return
     */
    WqyyOrganizationVo queryOrganizationDataById(Long id);
}
