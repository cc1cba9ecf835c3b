/*
 * Serves the option lists for areas, industries and economy types. Each method makes one call to a
 * remote Dubbo service of the datacentre module and converts the returned models to view objects
 * with CommonConverter. Nothing is cached or checked here, so every request reaches the remote
 * service.
 */
package cn.belrilia.wqyy.manage;

import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.datacentre.provider.system.ISysEconomyProvideService;
import cn.belrilia.modules.datacentre.provider.system.ISysIndustryProvideService;
import cn.belrilia.wqyy.converter.CommonConverter;
import cn.belrilia.wqyy.model.vo.sys.AreaVo;
import cn.belrilia.wqyy.model.vo.sys.EconomyVo;
import cn.belrilia.wqyy.model.vo.sys.IndustryDetailVo;
import cn.belrilia.wqyy.model.vo.sys.IndustryVo;

import java.util.List;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Component;

/**
 * 公共选项数据：地区、行业、经济类型
 */
@Component
@RequiredArgsConstructor
public class CommonManage {

    /**
     * 搜索的行业层级
     */
    private static final Integer INDUSTRY_LEVEL_4 = 4;

    /**
     * Dubbo injects these references into the fields, matched by interface and version 1.0.0; they
     * are not final, so the Lombok constructor takes only commonConverter.
     */
    @DubboReference(version = "1.0.0")
    private ISysAreaProvideService areaProvideService;

    @DubboReference(version = "1.0.0")
    private ISysIndustryProvideService industryProvideService;

    @DubboReference(version = "1.0.0")
    private ISysEconomyProvideService economyProvideService;

    private final CommonConverter commonConverter;

    /**
     * 地区列表：pid=0 查询所有省，否则查询该地区的下级地区
     *
     * @param pid 上级地区id
     * @return 地区列表
     */
    public List<AreaVo> getAreaList(Long pid) {
        return commonConverter.areaModel2AreaVo(areaProvideService.getAreaListByPid(pid));
    }

    /**
     * 行业列表：查询该行业的下级行业
     *
     * @param pid 上级行业id
     * @return 行业列表
     */
    public List<IndustryDetailVo> getIndustryList(Long pid) {
        return commonConverter.industryModel2IndustryDetailVo(industryProvideService.getIndustryListByPid(pid));
    }

    /**
     * 按关键字搜索行业（第四级）
     *
     * @param keyword 关键字
     * @return 行业列表
     */
    public List<IndustryVo> searchIndustryList4(String keyword) {
        // The remote search receives level 4, so matches come only from that industry level.
        return commonConverter.industryModel2IndustryVo(industryProvideService.searchIndustryList(keyword, INDUSTRY_LEVEL_4));
    }

    /**
     * 经济类型列表
     *
     * @return 经济类型列表
     */
    public List<EconomyVo> getEconomyList() {
        // The economy list takes no parameter and is converted from system parameter models.
        return commonConverter.sysParamModel2EconomyVo(economyProvideService.getEconomyList());
    }
}
