/** Stand-in for the maker's data-centre service: the company lookups offered to the supervision side (interface only). */
package cn.belrilia.modules.datacentre.provider;

import cn.belrilia.modules.datacentre.model.CompanyLoginModel;

import java.util.List;

/**
 * 企业信息服务
 */
public interface ICompanyProvideBySuperviseService {

    /**
     * 统一社会信用代码下可登录的企业
     */
    List<CompanyLoginModel> getLoginModelByUnifiedSocialCc(String unifiedSocialCc);
}
