/** Stand-in for the maker's data-centre service: the industry classification over sys_industry (interface only). */
package cn.belrilia.modules.datacentre.provider.system;

import cn.belrilia.modules.datacentre.model.system.IndustryModel;

import java.util.List;

/**
 * 行业服务
 */
public interface ISysIndustryProvideService {

    /**
     * 下级行业
     */
    List<IndustryModel> getIndustryListByPid(Long pid);

    /**
     * 按名称关键字搜索某一层级的行业
     *
     * @param keyword 关键字
     * @param level   层级，1 至 4
     */
    List<IndustryModel> searchIndustryList(String keyword, Integer level);
}
