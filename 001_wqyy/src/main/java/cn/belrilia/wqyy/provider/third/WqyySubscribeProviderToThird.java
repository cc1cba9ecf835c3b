/*
 * Exposes appointment, schedule and organization data to callers outside the module. Most methods
 * pass straight to a service or the subscribe manager. The others first turn the caller's
 * organization id (matched against the orgId column) into the internal organization row id, then
 * query schedules or appointments with it. The month view combines each day's appointment totals
 * with the organization's forbidden-line limits to flag alert dates, and lists the month's
 * schedule days that are not in operation.
 */
package cn.belrilia.wqyy.provider.third;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.DateUtil;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.wqyy.converter.appointment.AppointmentConverter;
import cn.belrilia.wqyy.converter.org.OrganizationConverter;
import cn.belrilia.wqyy.entity.wqyy.WqyyAppointment;
import cn.belrilia.wqyy.entity.wqyy.WqyyOrganization;
import cn.belrilia.wqyy.entity.wqyy.WqyySchedule;
import cn.belrilia.wqyy.manage.wqyy.WqyySubscribeManager;
import cn.belrilia.wqyy.model.param.appointment.ItemInfo;
import cn.belrilia.wqyy.model.param.subscribe.WqyyBusinessStatueChangeParam;
import cn.belrilia.wqyy.model.param.subscribe.WqyyConfirmParam;
import cn.belrilia.wqyy.model.param.subscribe.WqyyOrgChangeParam;
import cn.belrilia.wqyy.model.param.subscribe.WqyyScheduleSearchParam;
import cn.belrilia.wqyy.model.param.subscribe.WqyySubscribeChangeParam;
import cn.belrilia.wqyy.model.param.subscribe.WqyySubscribeSearchParam;
import cn.belrilia.wqyy.model.vo.org.WqyyOrganizationVo;
import cn.belrilia.wqyy.model.vo.subscribe.WqyyForbiddenLineVo;
import cn.belrilia.wqyy.model.vo.subscribe.WqyyScheduleDetailVo;
import cn.belrilia.wqyy.model.vo.subscribe.WqyyScheduleVo;
import cn.belrilia.wqyy.model.vo.subscribe.WqyySubscribeDataVo;
import cn.belrilia.wqyy.model.vo.subscribe.WqyySubscribeDetailDataVo;
import cn.belrilia.wqyy.service.wqyy.IWqyyAppointmentItemService;
import cn.belrilia.wqyy.service.wqyy.IWqyyAppointmentService;
import cn.belrilia.wqyy.service.wqyy.IWqyyOrganizationService;
import cn.belrilia.wqyy.service.wqyy.IWqyyScheduleService;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;

/**
 * @program: wqyy
 * @description: 业务
 */
@DubboService
@AllArgsConstructor
public class WqyySubscribeProviderToThird implements IWqyySubscribeProviderToThirdService {
    private final IWqyyAppointmentService wqyyAppointmentService;
    private final IWqyyAppointmentItemService wqyyAppointmentItemService;
    private final IWqyyOrganizationService wqyyOrganizationService;
    private final IWqyyScheduleService wqyyScheduleService;
    private final WqyySubscribeManager wqyySubscribeManager;
    private final AppointmentConverter appointmentConverter;
    private final OrganizationConverter organizationConverter;

    @Override
    public JqGridData<WqyyAppointment> getSubscribeDataList(WqyySubscribeSearchParam param) {
        return wqyyAppointmentService.getSubscribeDataList(param);
    }

    @Override
    public WqyyScheduleVo getAllCompanyListByTime(WqyyScheduleSearchParam param) {
        return wqyyAppointmentService.getAllCompanyListByTime(param);
    }

    @Override
    public Boolean changeForbiddenLine(WqyyOrgChangeParam param) {
        return wqyyOrganizationService.changeForbiddenLine(param);
    }

    /**
     * Returns false without changing anything when no valid organization matches. Otherwise it
     * overwrites the parameter's organization id with the internal row id before passing it on, so
     * the caller's object is changed.
     */
    @Override
    public Boolean changeBusinessStatueByTime(WqyyBusinessStatueChangeParam param) {
        LambdaQueryWrapper<WqyyOrganization> queryWrapper = Wrappers.lambdaQuery();
        queryWrapper.eq(WqyyOrganization::getOrgId, param.getOrganizationId())
                .eq(WqyyOrganization::getIsValid, true)
                .select(WqyyOrganization::getId);
        WqyyOrganization wqyyOrganization = wqyyOrganizationService.getOne(queryWrapper);

        if(Objects.isNull(wqyyOrganization)){
            return false;
        }
        param.setOrganizationId(wqyyOrganization.getId());
        return wqyyScheduleService.changeBusinessStatueByTime(param);
    }

    /**
     * Never returns null: a missing appointment yields an empty detail object, which still gets
     * the item list queried by id. Harm factors are added only when the appointment exists, since
     * they are looked up by its cid.
     */
    @Override
    public WqyyScheduleDetailVo getSubscribeDataDetail(Long id) {
        WqyyAppointment appointment = wqyyAppointmentService.getById(id);
        WqyyScheduleDetailVo wqyyScheduleDetailVo = appointmentConverter.wqyyAppointment2WqyyScheduleDetailVo(appointment);

        if(wqyyScheduleDetailVo==null){
            wqyyScheduleDetailVo = new WqyyScheduleDetailVo();
        }
        List<ItemInfo> itemInfos = wqyyAppointmentItemService.listByAppointmentId(id);
        wqyyScheduleDetailVo.setItems(appointmentConverter.itemInfo2WqyyScheduleDetailItemVo(itemInfos));
        //危害因素tag输出
        if(appointment != null){
            wqyyScheduleDetailVo.setHarmItems(wqyyAppointmentService.getSubscribeHarmFactorVoByCid(appointment.getCid()));
        }
        return wqyyScheduleDetailVo;
    }

    /**
     * Only the three limit columns are selected, so the entity handed to the converter carries no
     * other fields.
     */
    @Override
    public WqyyForbiddenLineVo getForbiddenLine(Long orgId) {
        LambdaQueryWrapper<WqyyOrganization> queryWrapper = Wrappers.lambdaQuery();
        queryWrapper.eq(WqyyOrganization::getIsValid, true)
                .eq(WqyyOrganization::getOrgId, orgId)
                .select(WqyyOrganization::getForbiddenLineOfPeople
                        ,WqyyOrganization::getForbiddenLineOfVehicles
                        ,WqyyOrganization::getForbiddenLineOfEnterprises
                );
        return organizationConverter.organization2ForbiddenLineVo(wqyyOrganizationService.getOne(queryWrapper));
    }

    @Override
    public Boolean changeSubscribe(WqyySubscribeChangeParam param) {
        return wqyySubscribeManager.changeSubscribe(param);
    }

    @Override
    public Boolean confirm(WqyyConfirmParam param) {
        return wqyySubscribeManager.confirm(param);
    }

    /**
     * Returns an empty result when the organization has no forbidden-line info. Otherwise a date
     * is flagged when any of its three daily totals is strictly above the matching limit. For
     * example, with a people limit of 50, a day with 60 people is flagged, while a day with
     * exactly 50 is not.
     */
    @Override
    public WqyySubscribeDataVo getSubscribeDataByMonth(WqyyScheduleSearchParam param) {
        WqyyOrganizationVo forbiddenLineInfo = wqyyOrganizationService.getForbiddenLineInfo(param.getOrgId());
        if(forbiddenLineInfo == null){
            return new WqyySubscribeDataVo();
        }

        WqyySubscribeDataVo rst = new WqyySubscribeDataVo();
        List<WqyySubscribeDetailDataVo> list;
        // The caller's orgId is replaced with the internal organization id, which both the
        // appointment query and the schedule query below depend on.
        param.setOrgId(forbiddenLineInfo.getId());
        list = wqyyAppointmentService.getSubscribeDataByMonth(param);
        if(CollUtil.isNotEmpty(list)){
            List<String> peopleAlertDates = list
                    .stream()
                    .filter(i -> i.getForbiddenLineOfPeopleTotalNum() > forbiddenLineInfo.getForbiddenLineOfPeople())
                    .map(WqyySubscribeDetailDataVo::getChangeDate)
                    .collect(Collectors.toList());
            List<String> enterpriseAlertDates = list
                    .stream()
                    .filter(i -> i.getForbiddenLineOfEnterprisesTotalNum() > forbiddenLineInfo.getForbiddenLineOfEnterprises())
                    .map(WqyySubscribeDetailDataVo::getChangeDate)
                    .collect(Collectors.toList());
            List<String> vehicleAlertDates = list
                    .stream()
                    .filter(i -> i.getForbiddenLineOfVehiclesTotalNum() > forbiddenLineInfo.getForbiddenLineOfVehicles())
                    .map(WqyySubscribeDetailDataVo::getChangeDate)
                    .collect(Collectors.toList());

            // CollUtil.addAll appends into the first list and returns it, so the three lists are
            // merged into one. distinct then leaves a date that crosses two or three limits in the
            // result only once.
            rst.setAlertList(CollUtil.distinct(CollUtil.addAll(CollUtil.addAll(peopleAlertDates,enterpriseAlertDates),vehicleAlertDates)));
        }

        // Schedule days of the month whose business status is not 1 become the not-in-operation
        // list, formatted yyyy-MM-dd.
        LambdaQueryWrapper<WqyySchedule> scheduleWrapper = Wrappers.lambdaQuery();
        scheduleWrapper.eq(WqyySchedule::getIsValid, true)
                .eq(WqyySchedule::getOrganizationId, forbiddenLineInfo.getId())
                .ne(WqyySchedule::getBusinessStatus, 1)
                .apply("schedule_date >= DATE_FORMAT({0}, '%Y-%m-01') AND schedule_date < DATE_FORMAT({0}, '%Y-%m-01') + INTERVAL 1 MONTH", param.getTime())
                .select(WqyySchedule::getScheduleDate);
        List<WqyySchedule> notInOperationSchedules = wqyyScheduleService.list(scheduleWrapper);
        if(CollUtil.isNotEmpty(notInOperationSchedules)){
            rst.setNotInOperationList(notInOperationSchedules.stream().map(i-> DateUtil.format(i.getScheduleDate(),"yyyy-MM-dd")).collect(Collectors.toList()));
        }
        return rst;
    }

    /**
     * Yields 1 when the organization or that day's schedule is missing, and otherwise the stored
     * status. The month view above treats every status other than 1 as not in operation.
     */
    @Override
    public Integer getBusinessStatueByTime(WqyyScheduleSearchParam param) {
        LambdaQueryWrapper<WqyyOrganization> queryWrapper = Wrappers.lambdaQuery();
        queryWrapper.eq(WqyyOrganization::getOrgId, param.getOrgId())
                .eq(WqyyOrganization::getIsValid, true)
                .select(WqyyOrganization::getId);
        WqyyOrganization wqyyOrganization = wqyyOrganizationService.getOne(queryWrapper);

        if(Objects.isNull(wqyyOrganization)){
            return 1;
        }
        LambdaQueryWrapper<WqyySchedule> scheduleWrapper = Wrappers.lambdaQuery();
        scheduleWrapper.eq(WqyySchedule::getOrganizationId, wqyyOrganization.getId())
                .eq(WqyySchedule::getIsValid, true)
                .eq(WqyySchedule::getScheduleDate, param.getTime());

        WqyySchedule wqyySchedule = wqyyScheduleService.getOne(scheduleWrapper);
        if(Objects.isNull(wqyySchedule)){
            return 1;
        }
        return wqyySchedule.getBusinessStatus();
    }

    /**
     * True when at least one valid organization row exists for the given id. Counting avoids the
     * multiple-row failure that getOne would hit.
     */
    @Override
    public Boolean basicDataIsComplete(Long loginUserThirdOrgId) {
        LambdaQueryWrapper<WqyyOrganization> queryWrapper = Wrappers.lambdaQuery();
        queryWrapper.eq(WqyyOrganization::getOrgId, loginUserThirdOrgId)
                .eq(WqyyOrganization::getIsValid, true);
        return wqyyOrganizationService.count(queryWrapper) > 0L;
    }
}
