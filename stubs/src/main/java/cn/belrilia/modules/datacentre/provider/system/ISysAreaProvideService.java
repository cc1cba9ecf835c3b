/** Stand-in for the maker's data-centre service: the area (region) lookups over sys_area (interface only). */
package cn.belrilia.modules.datacentre.provider.system;

import cn.belrilia.modules.platform.model.AreaModel;

import java.util.List;

/**
 * 地区服务
 */
public interface ISysAreaProvideService {

    /**
     * 按id取地区，不存在时为空
     */
    AreaModel getAreaById(Long id);

    /**
     * 按逗号分隔的id取地区
     */
    List<AreaModel> getAreaListByIds(String ids);

    /**
     * 下级地区；pid 为 0 时即所有省
     */
    List<AreaModel> getAreaListByPid(Long pid);
}
