/*
 * Plans schedules a set number of days ahead, once per run. The job parameter gives the number of
 * days, and a blank parameter means 14. Valid organizations are kept only when their opening-time
 * text contains the target date's weekday number. Organizations that already have a valid schedule
 * on that date are removed. The rest are sent as add parameters, all dated midnight of the target
 * date, to the schedule service's addList in one transaction.
 */
package cn.belrilia.wqyy.task;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.wqyy.entity.wqyy.WqyyOrganization;
import cn.belrilia.wqyy.entity.wqyy.WqyySchedule;
import cn.belrilia.wqyy.model.param.subscribe.WqyyScheduleAddParam;
import cn.belrilia.wqyy.service.wqyy.IWqyyOrganizationService;
import cn.belrilia.wqyy.service.wqyy.IWqyyScheduleService;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.xxl.job.core.context.XxlJobHelper;
import com.xxl.job.core.handler.annotation.XxlJob;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * 每天生成若干天（默认14天）之后的计划排班
 *
 */
@Component
@RequiredArgsConstructor
@Slf4j
public class WqyyScheduleTask {

    private final IWqyyOrganizationService wqyyOrganizationService;
    private final IWqyyScheduleService wqyyScheduleService;


    /**
     * 每天创建若干天之后的排班，天数取任务参数，默认14天
     */
    @XxlJob("wqyyScheduleTask-autoGenerate")
    @Transactional(propagation = Propagation.REQUIRED)
    public void autoGenerate() {

        LambdaQueryWrapper<WqyyOrganization> wrapper = Wrappers.lambdaQuery();
        wrapper.eq(WqyyOrganization::getIsValid, true);
        List<WqyyOrganization> wqyyOrganizations = this.wqyyOrganizationService.list(wrapper);
        if (CollUtil.isEmpty(wqyyOrganizations)) {
            return;
        }

        // The parameter is parsed with Long.valueOf, so non-numeric text throws
        // NumberFormatException and stops the run before anything is written. For example, a run
        // on a Monday with parameter "3" targets Thursday.
        String jobParam = XxlJobHelper.getJobParam();

        Long plusDay = 14L;
        if (StrUtil.isNotBlank(jobParam)) {
            plusDay = Long.valueOf(jobParam);
        }
        LocalDate scheduleDate = LocalDate.now().plusDays(plusDay);
        // getValue gives 1 for Monday through 7 for Sunday, and contains is a plain substring
        // test. So opening time "1,3,5" passes for a Wednesday target, and a blank or null opening
        // time never passes.
        wqyyOrganizations = wqyyOrganizations.stream().filter(organization -> {
            return StrUtil.isNotBlank(organization.getOpeningTime()) &&
                    organization.getOpeningTime().contains(String.valueOf(scheduleDate.getDayOfWeek().getValue()));
        }).collect(Collectors.toList());

        if (CollUtil.isEmpty(wqyyOrganizations)) {
            return;
        }

        List<Long> orgIdList = wqyyOrganizations.stream().map(WqyyOrganization::getId)
                .collect(Collectors.toList());
        if (CollUtil.isEmpty(orgIdList)) {
            return;
        }

        // 查询当前机构是否已经生成了排班
        LambdaQueryWrapper<WqyySchedule> scheduleWrapper = Wrappers.lambdaQuery();
        // This query has no organization filter, so it returns every valid schedule on the target
        // date. Ids that are not in orgIdList simply have no effect on the subtraction.
        scheduleWrapper.eq(WqyySchedule::getIsValid, true)
                .eq(WqyySchedule::getScheduleDate, scheduleDate)
                .select(WqyySchedule::getOrganizationId);

        List<WqyySchedule> wqyySchedules = this.wqyyScheduleService.list(scheduleWrapper);

        Collection<Long> subtract = orgIdList;
        if (CollUtil.isNotEmpty(wqyySchedules)) {
            List<Long> list = wqyySchedules.stream().map(WqyySchedule::getOrganizationId)
                    .collect(Collectors.toList());
            // For example, open organizations [2, 4, 6] with existing schedules for [4, 8] leave
            // [2, 6].
            subtract = CollUtil.subtract(orgIdList, list);
        }
        if (CollUtil.isEmpty(subtract)) {
            return;
        }

        List<WqyyScheduleAddParam> addList = new ArrayList<>(subtract.size());
        // The target date becomes midnight in the JVM's default time zone, and that one Date
        // instance is set on every parameter.
        Date date = Date.from(scheduleDate.atStartOfDay(ZoneId.systemDefault()).toInstant());
        for (Long organizationId : subtract) {
            WqyyScheduleAddParam wqyyScheduleAddParam = new WqyyScheduleAddParam();
            wqyyScheduleAddParam.setScheduleDate(date);
            wqyyScheduleAddParam.setOrganizationId(organizationId);
            addList.add(wqyyScheduleAddParam);
        }

        this.wqyyScheduleService.addList(addList);
    }
}
