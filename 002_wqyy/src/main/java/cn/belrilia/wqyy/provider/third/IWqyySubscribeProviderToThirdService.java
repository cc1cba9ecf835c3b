package cn.belrilia.wqyy.provider.third;

import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.wqyy.entity.wqyy.WqyyAppointment;
import cn.belrilia.wqyy.model.param.subscribe.WqyyBusinessStatueChangeParam;
import cn.belrilia.wqyy.model.param.subscribe.WqyyConfirmParam;
import cn.belrilia.wqyy.model.param.subscribe.WqyyOrgChangeParam;
import cn.belrilia.wqyy.model.param.subscribe.WqyyScheduleSearchParam;
import cn.belrilia.wqyy.model.param.subscribe.WqyySubscribeChangeParam;
import cn.belrilia.wqyy.model.param.subscribe.WqyySubscribeSearchParam;
import cn.belrilia.wqyy.model.vo.subscribe.WqyyForbiddenLineVo;
import cn.belrilia.wqyy.model.vo.subscribe.WqyyScheduleDetailVo;
import cn.belrilia.wqyy.model.vo.subscribe.WqyyScheduleVo;
import cn.belrilia.wqyy.model.vo.subscribe.WqyySubscribeDataVo;

/**
 * @description 第三方的Service
 */
public interface IWqyySubscribeProviderToThirdService {

    /**
     * @description 获取预约信息
     * @param wqyySubscribeParam
     * @return 预约信息
     */
    JqGridData<WqyyAppointment> getSubscribeDataList(WqyySubscribeSearchParam wqyySubscribeParam);

    /**
     * @description 根据月考试范围获取日期的业务量和剩余可预约量数据
     * @param wqyyScheduleSearchParam 查询条件实体
     * @return Vo类
     */
    WqyyScheduleVo getAllCompanyListByTime(WqyyScheduleSearchParam wqyyScheduleSearchParam);

    /**
     * @description 企业更改拒单规则
     * @param wqyyOrgChangeParam 查询条件实体类
     * @return 修改结果
     */
    Boolean changeForbiddenLine(WqyyOrgChangeParam wqyyOrgChangeParam);

    /**
     * @description 企业设置企业某天的营业状态
     * @param wqyyBusinessStatueChangeParam 实体类
     * @return 是否成功
     */
    Boolean changeBusinessStatueByTime(WqyyBusinessStatueChangeParam wqyyBusinessStatueChangeParam);

    /**
     * @description 获取预约详情
     * @param appointmentId 编号ID
     * @return 预约信息
     */
    WqyyScheduleDetailVo getSubscribeDataDetail(Long appointmentId);

    /**
     * @description 根据organizationId获取企业拒单规则
     * @param organizationId
     * @return 是否禁用及禁用原因 WqyyForbiddenLineVo
     */
    WqyyForbiddenLineVo getForbiddenLine(Long organizationId);

    /**
     * @description 根据ID更改预约
     * @param wqyySubscribeChangeParam
     * @return 是否成功
     */
    Boolean changeSubscribe(WqyySubscribeChangeParam wqyySubscribeChangeParam);

    /**
     * @description 确认更改预约
     * @param wqyyConfirmParam
     * @return
     */
    Boolean confirm(WqyyConfirmParam wqyyConfirmParam);


    /**
     * @description 查询时间月范围的数据
     * @param wqyyScheduleSearchParam
     * @return
     */
    WqyySubscribeDataVo getSubscribeDataByMonth(WqyyScheduleSearchParam wqyyScheduleSearchParam);


    /**
     * @description 获取某机构某时段的业务量
     * @param wqyyScheduleSearchParam
     * @return
     */
    Integer getBusinessStatueByTime(WqyyScheduleSearchParam wqyyScheduleSearchParam);


    /**
     * @description 验证企业所有信息填写完成
     * @param organizationId
     * @return
     */
    Boolean basicDataIsComplete(Long organizationId);
}
