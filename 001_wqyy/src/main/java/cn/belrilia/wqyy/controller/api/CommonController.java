/*
 * Serves the option lists that selection widgets need, all over GET under /api: area and industry
 * levels fetched by parent id, a keyword industry search, company sizes and economy types. Each
 * handler wraps its data in ResponseData.success. Area, industry and economy data come from the
 * CommonManage call, so any filtering and lookup happen in that manager. The size list is the only
 * one read directly from an enum.
 */
package cn.belrilia.wqyy.controller.api;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.modules.health.enums.company.CompanySizeEnum;
import cn.belrilia.wqyy.framework.annotation.RequestLimit;
import cn.belrilia.wqyy.manage.CommonManage;
import cn.belrilia.wqyy.model.vo.sys.AreaVo;
import cn.belrilia.wqyy.model.vo.sys.EconomyVo;
import cn.belrilia.wqyy.model.vo.sys.IndustryDetailVo;
import cn.belrilia.wqyy.model.vo.sys.IndustryVo;

import java.util.List;

import lombok.RequiredArgsConstructor;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 选择控制器，主要提供基本的选项数据
 */
@RestController
@RequestMapping("/api")
@RequiredArgsConstructor
public class CommonController {

    /**
     * The field is final, so Lombok's RequiredArgsConstructor makes it a constructor argument and
     * Spring injects it there.
     */
    private final CommonManage commonManage;

    /**
     * 获得地区列表：pid=0 查询所有省，否则查询该地区的下级地区
     *
     * @param pid 上级地区id
     * @return ResponseData<List<AreaVo>>
     */
    @GetMapping("/area/getAreaList")
    public ResponseData<List<AreaVo>> getAreaList(@RequestParam(defaultValue = "0") Long pid) {
        return ResponseData.success(commonManage.getAreaList(pid));
    }

    @GetMapping("/industry/getIndustryList")
    public ResponseData<List<IndustryDetailVo>> getIndustryList(@RequestParam(defaultValue = "2478") Long pid) {
        return ResponseData.success(commonManage.getIndustryList(pid));
    }

    @RequestLimit(maxCount = 1, second = 2)
    @GetMapping("/industry/search")
    public ResponseData<List<IndustryVo>> search(String keyword) {
        return ResponseData.success(commonManage.searchIndustryList4(keyword));
    }


    @GetMapping("/scale/getScaleList")
    public ResponseData<CompanySizeEnum[]> getScaleList() {
        // values() returns every CompanySizeEnum constant in declaration order, and that array is
        // the response body.
        return ResponseData.success(CompanySizeEnum.values());
    }

    @GetMapping("/economy/getEconomyList")
    public ResponseData<List<EconomyVo>> getEconomyList() {
        return ResponseData.success(commonManage.getEconomyList());
    }

}
