/*
 * Declares the read queries for activation statistics: index rows split by area, province-wide or
 * by city, totals, detail rows and last-login dates, each driven by one WqyyActivationSearchParam,
 * plus MyBatis-Plus CRUD for WqyyActivation.
 */
package cn.belrilia.wqyy.service.wqyy;

import cn.belrilia.wqyy.entity.wqyy.WqyyActivation;
import cn.belrilia.wqyy.model.param.activation.WqyyActivationSearchParam;
import cn.belrilia.wqyy.model.vo.activation.WqyyActivationDetailByIdVo;
import cn.belrilia.wqyy.model.vo.activation.WqyyActivationDetailVo;
import cn.belrilia.wqyy.model.vo.activation.WqyyActivationIndexVo;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 控卫平台使用 服务类
 * </p>
 *
 */
public interface IWqyyActivationService extends IService<WqyyActivation> {
    /**
     * 首页数据查询
     *
     * @param searchParam
     * @return
     */
    List<WqyyActivationIndexVo> getIndexDataWithArea(WqyyActivationSearchParam searchParam);

    /**
     * Returns city-area index rows from the same search parameter as the other index queries.
     */
    List<WqyyActivationIndexVo> getCityArea(WqyyActivationSearchParam searchParam);


    /**
     * 首页数据查询（不分区，全省）
     *
     * @param searchParam
     * @return
     */
    List<WqyyActivationIndexVo> getIndexData(WqyyActivationSearchParam searchParam);

    /**
     * 首页数据查询（调转市级区域查询）
     *
     * @param searchParam
     * @return
     */
    List<WqyyActivationIndexVo> getCityIndexData(WqyyActivationSearchParam searchParam);

    /**
     * 首页数据总计查询
     *
     * @param searchParam
     * @return
     */
    WqyyActivationIndexVo getIndexDataTotal(WqyyActivationSearchParam searchParam);

    /**
     * A second totals query, returning one WqyyActivationIndexVo like getIndexDataTotal.
     */
    WqyyActivationIndexVo getIndexDataTotalIdStr(WqyyActivationSearchParam searchParam);
    /**
     * 首页数据详细查询最后一次登陆日期
     *
     * @param searchParam
     * @return
     */
    Map<Long, Date> getLastLoginDetailData(WqyyActivationSearchParam searchParam);

    /**
     * 首页数据详细查询
     *
     * @param searchParam
     * @return
     */
    List<WqyyActivationDetailVo> getDetailData(WqyyActivationSearchParam searchParam);

    /**
     * Detail rows as WqyyActivationDetailByIdVo, a different shape from the WqyyActivationDetailVo
     * that getDetailData returns.
     */
    List<WqyyActivationDetailByIdVo> getDetailDataById(WqyyActivationSearchParam searchParam);

}
