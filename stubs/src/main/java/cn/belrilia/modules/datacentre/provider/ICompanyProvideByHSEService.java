/** Stand-in for the maker's data-centre service: the company lookups offered to the HSE side (interface only). */
package cn.belrilia.modules.datacentre.provider;

import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;

/**
 * 企业信息服务
 */
public interface ICompanyProvideByHSEService {

    /**
     * 按企业id取基础信息，不存在时为空
     */
    CompanyBaseInfoModel getCompanyById(Long cid);
}
