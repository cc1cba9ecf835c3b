package cn.belrilia.wqyy.manage;

import cn.belrilia.wqyy.model.vo.sys.AreaVo;
import cn.belrilia.wqyy.model.vo.sys.EconomyVo;
import cn.belrilia.wqyy.model.vo.sys.IndustryDetailVo;
import cn.belrilia.wqyy.model.vo.sys.IndustryVo;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * 公共选项数据：地区、行业、经济类型
 */
@Component
public class CommonManage {

    /**
     * 地区列表：pid=0 查询所有省，否则查询该地区的下级地区
     *
     * @param pid 上级地区id
     * @return 地区列表
     */
    public List<AreaVo> getAreaList(Long pid) {
        return new ArrayList<>();
    }

    /**
     * 行业列表：查询该行业的下级行业
     *
     * @param pid 上级行业id
     * @return 行业列表
     */
    public List<IndustryDetailVo> getIndustryList(Long pid) {
        return new ArrayList<>();
    }

    /**
     * 按关键字搜索行业（第四级）
     *
     * @param keyword 关键字
     * @return 行业列表
     */
    public List<IndustryVo> searchIndustryList4(String keyword) {
        return new ArrayList<>();
    }

    /**
     * 经济类型列表
     *
     * @return 经济类型列表
     */
    public List<EconomyVo> getEconomyList() {
        return new ArrayList<>();
    }
}
