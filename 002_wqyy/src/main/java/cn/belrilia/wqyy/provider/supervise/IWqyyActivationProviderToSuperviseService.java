/*
 * Declares the supervision-side contract for company activity and responsivity data. Most methods
 * take a WqyyActivationSearchParam or a WqyyResponsivityParam. They return a plain list, a single
 * summary VO, or JqGridData pages for grid display. exportResponseData returns an unpaged list
 * intended for Excel export. getIndexDisconnectData takes and returns a map from Long keys to Date
 * values.
 */
package cn.belrilia.wqyy.provider.supervise;

import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.wqyy.model.param.activation.WqyyActivationSearchParam;
import cn.belrilia.wqyy.model.param.appointment.WqyyResponsivityParam;
import cn.belrilia.wqyy.model.vo.activation.WqyyActivationDetailByIdVo;
import cn.belrilia.wqyy.model.vo.activation.WqyyActivationDetailVo;
import cn.belrilia.wqyy.model.vo.activation.WqyyActivationIndexVo;
import cn.belrilia.wqyy.model.vo.subscribe.WqyyResponsivityVo;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface IWqyyActivationProviderToSuperviseService{


    //获取企业活跃度信息
    List<WqyyActivationIndexVo> getIndexData(WqyyActivationSearchParam wqyyActivationSearchParam);

    //获取企业活跃度主列表返回的数据
    WqyyActivationIndexVo getIndexDataTotal(WqyyActivationSearchParam wqyyActivationSearchParam);

    /**
     * Like getIndexDataTotal, it takes the activity search parameter and yields one
     * WqyyActivationIndexVo rather than a list.
     */
    WqyyActivationIndexVo getIndexDataTotalIdStr(WqyyActivationSearchParam wqyyActivationSearchParam);

    //获取掉线企业数据
    Map<Long, Date> getIndexDisconnectData(Map<Long, Date> params);

    //获取企业活跃度详情数据
    JqGridData<WqyyActivationDetailVo> getDetailData(WqyyActivationSearchParam wqyyActivationSearchParam);

    //获取企业循环日期数据
    JqGridData<WqyyActivationDetailByIdVo> getDetailDataById(WqyyActivationSearchParam wqyyActivationSearchParam);


    //获取企业约谈信息
    WqyyResponsivityVo getResponsivityData(WqyyResponsivityParam wqyyResponsivityParam);


    //列表
    JqGridData<WqyyResponsivityVo> getResponsivityListData(WqyyResponsivityParam wqyyResponsivityParam);


    //详情
    JqGridData<WqyyResponsivityVo> getResponsivityDetail(WqyyResponsivityParam wqyyResponsivityParam);

    //导出excel
    List<WqyyResponsivityVo> exportResponseData(WqyyResponsivityParam wqyyResponsivityParam);
}
