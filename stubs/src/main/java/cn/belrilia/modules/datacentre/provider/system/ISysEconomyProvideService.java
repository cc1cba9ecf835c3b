/** Stand-in for the maker's data-centre service: the economy types over sys_economy (interface only). */
package cn.belrilia.modules.datacentre.provider.system;

import cn.belrilia.modules.datacentre.model.system.SysParamModel;

import java.util.List;

/**
 * 经济类型服务
 */
public interface ISysEconomyProvideService {

    /**
     * 经济类型，参数编码为类型编码，参数值为类型名称
     */
    List<SysParamModel> getEconomyList();
}
