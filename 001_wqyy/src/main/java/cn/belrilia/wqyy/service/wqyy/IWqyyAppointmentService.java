/*
 * Declares the appointment workflow: a three-step enrollment through appointmentPart1,
 * appointmentPart2 and appointmentPart3, appointment and record lookups, schedule data for day,
 * week and month views, subscription changes, and questionnaire feedback listing and export. List
 * queries come in two paging styles: JqGridParam with a PageHelper PageInfo, or JqGridData.
 * Unpaged List forms sit alongside them.
 */
package cn.belrilia.wqyy.service.wqyy;

import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.wqyy.entity.wqyy.WqyyAppointment;
import cn.belrilia.wqyy.model.param.appointment.PartOneParam;
import cn.belrilia.wqyy.model.param.appointment.PartTwoParam;
import cn.belrilia.wqyy.model.param.appointment.WqyyResponsivityParam;
import cn.belrilia.wqyy.model.param.subscribe.WqyyScheduleSearchParam;
import cn.belrilia.wqyy.model.param.subscribe.WqyySubscribeChangeParam;
import cn.belrilia.wqyy.model.param.subscribe.WqyySubscribeSearchParam;
import cn.belrilia.wqyy.model.vo.appointment.AppointmentDateInfo;
import cn.belrilia.wqyy.model.vo.appointment.AppointmentDateItem;
import cn.belrilia.wqyy.model.vo.appointment.AppointmentInfo;
import cn.belrilia.wqyy.model.vo.appointment.CompanyBaseInfo;
import cn.belrilia.wqyy.model.vo.appointment.ContactsInfo;
import cn.belrilia.wqyy.model.vo.appointment.RecordInfo;
import cn.belrilia.wqyy.model.vo.appointment.StatusAndChangeDateInfo;
import cn.belrilia.wqyy.model.vo.subscribe.WqyyResponsivityVo;
import cn.belrilia.wqyy.model.vo.subscribe.WqyyScheduleVo;
import cn.belrilia.wqyy.model.vo.subscribe.WqyySubscribeDetailDataVo;
import cn.belrilia.wqyy.model.vo.subscribe.WqyySubscribeHarmFactorVo;

import com.baomidou.mybatisplus.extension.service.IService;
import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * <p>
 * 预约 服务类
 * </p>
 *
 */
public interface IWqyyAppointmentService extends IService<WqyyAppointment> {
    /**
     * 企业报名第一步
     *
     * @param partOneParam
     * @return
     */
    AppointmentInfo appointmentPart1(PartOneParam partOneParam);

    /**
     * 企业报名第二步
     *
     * @param partTwoParam
     * @return
     */
    AppointmentInfo appointmentPart2(PartTwoParam partTwoParam);

    /**
     * 企业报名第三步
     * @param appointmentId
     */
    void appointmentPart3(Long appointmentId);

    /**
     * 根据id获取预约信息
     *
     * @param id
     * @return
     */
    AppointmentInfo getInfoById(Long id);

    /**
     * A second AppointmentInfo lookup by id, next to getInfoById.
     */
    AppointmentInfo baseInfo(Long id);

    /**
     * Contacts keyed by appointment id, whereas the contact service's getOrgContacts takes an
     * organization id.
     */
    List<ContactsInfo> getOrgContacts(Long appointmentId);

    /**
     * Unpaged record list for one user; recordInfoListPage is its paged form.
     */
    List<RecordInfo> recordInfoList(Long userId);

    /**
     * Paging comes from the JqGridParam, and the PageHelper PageInfo result carries the totals.
     */
    PageInfo<RecordInfo> recordInfoListPage(JqGridParam jqGridParam, Long userId);

    /**
     * Returns status and change date together for one appointment.
     */
    StatusAndChangeDateInfo getStatusAndChangeDateInfo(Long appointmentId);

    /**
     * Returns entities wrapped in JqGridData rather than view objects.
     */
    JqGridData<WqyyAppointment> getSubscribeDataList(WqyySubscribeSearchParam subscribeSearchParam);

    /**
     * 日视图和周视图加载数据
     *
     * @param scheduleSearchParam
     * @return
     */
    WqyyScheduleVo getAllCompanyListByTime(WqyyScheduleSearchParam scheduleSearchParam);

    /**
     * Date items for one organization id, as AppointmentDateItem rows.
     */
    List<AppointmentDateItem> appointmentDateList(Long orgId);

    /**
     * Takes an appointment id and lists its organization's dates through appointmentDateList,
     * returning one AppointmentDateInfo instead of a list.
     */
    AppointmentDateInfo appointmentDateInfoList(Long appointmentId);

    /**
     * Returns a boxed Boolean, so callers that unbox it must handle null.
     */
    Boolean changeSubscribe(WqyySubscribeChangeParam subscribeChangeParam);

    /**
     * 月视图加载数据
     *
     * @param subscribeSearchParam
     * @return
     */
    List<WqyySubscribeDetailDataVo> getSubscribeDataByMonth(WqyyScheduleSearchParam subscribeSearchParam);

    /**
     * Company summary keyed by companyId, not by appointment id.
     */
    CompanyBaseInfo companyBaseInfo(Long companyId);

    /**
     * Harm-factor view rows for one company id.
     */
    List<WqyySubscribeHarmFactorVo> getSubscribeHarmFactorVoByCid(Long companyId);

    /**
     * 问卷反馈结果
     * @return
     */
    WqyyResponsivityVo getResponsivityData(WqyyResponsivityParam responsivityParam);

    /**
     * 问卷反馈结果列表
     * @param responsivityParam
     * @return
     */
    PageInfo<WqyyResponsivityVo> getResponsivityListData(WqyyResponsivityParam responsivityParam);

    /**
     * 问卷反馈结果列表详情
     * @param responsivityParam
     * @return
     */
    PageInfo<WqyyResponsivityVo> getResponsivityDetail(WqyyResponsivityParam responsivityParam);

    /**
     * 获取导出问卷反馈数据列表
     * @param responsivityParam
     * @return
     */
    List<WqyyResponsivityVo> exportResponseData(WqyyResponsivityParam responsivityParam);
}
