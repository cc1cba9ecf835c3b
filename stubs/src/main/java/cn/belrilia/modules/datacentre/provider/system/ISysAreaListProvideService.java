/** Stand-in for the maker's data-centre service: the area lists by parent over sys_area (interface only). */
package cn.belrilia.modules.datacentre.provider.system;

import cn.belrilia.modules.platform.model.AreaModel;

import java.util.List;

/**
 * 地区列表服务
 */
public interface ISysAreaListProvideService {

    /**
     * 下级地区；pid 为 0 时即所有省
     */
    List<AreaModel> getAreaListByPid(Long pid);
}
