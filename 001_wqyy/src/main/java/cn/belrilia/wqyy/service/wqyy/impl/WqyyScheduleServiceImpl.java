/*
 * Maintains schedule rows keyed by organization and date. One method rewrites the business status
 * of the valid rows for a single organization and date, and the other inserts new rows while
 * skipping pairs that already exist. Both override the class's read-only transaction with a
 * writable one. Dates arrive as java.util.Date and are reduced to LocalDate in the server's
 * default zone for lookups and pair matching, so the server zone decides which day a timestamp
 * falls on.
 */
package cn.belrilia.wqyy.service.wqyy.impl;

import cn.hutool.core.collection.CollUtil;
import cn.belrilia.wqyy.dao.wqyy.WqyyScheduleMapper;
import cn.belrilia.wqyy.entity.wqyy.WqyySchedule;
import cn.belrilia.wqyy.model.param.subscribe.WqyyBusinessStatueChangeParam;
import cn.belrilia.wqyy.model.param.subscribe.WqyyScheduleAddParam;
import cn.belrilia.wqyy.service.wqyy.IWqyyScheduleService;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(readOnly = true)
@AllArgsConstructor
public class WqyyScheduleServiceImpl extends ServiceImpl<WqyyScheduleMapper, WqyySchedule> implements IWqyyScheduleService {

    @Override
    @Transactional
    public Boolean changeBusinessStatueByTime(WqyyBusinessStatueChangeParam param) {
        // MyBatis-Plus by default writes only the non-null fields of the entity. The organization,
        // date and valid flag set here are therefore rewritten with the same values the wrapper
        // matches, and the business status is the real change.
        WqyySchedule wqyySchedule = new WqyySchedule();
        wqyySchedule.setBusinessStatus(param.getBusinessStatus());
        wqyySchedule.setOrganizationId(param.getOrganizationId());
        wqyySchedule.setScheduleDate(param.getScheduleDate());
        wqyySchedule.setIsValid(true);
        LambdaQueryWrapper<WqyySchedule> wrapper = Wrappers.<WqyySchedule>lambdaQuery()
                .eq(WqyySchedule::getScheduleDate, param.getScheduleDate())
                .eq(WqyySchedule::getOrganizationId, param.getOrganizationId())
                .eq(WqyySchedule::getIsValid, true);
        // The result is true when at least one valid row for that organization and date was
        // updated, and false when none exists, since this method creates no row.
        return update(wqyySchedule, wrapper);
    }

    @Override
    @Transactional
    public void addList(List<WqyyScheduleAddParam> list) {
        // A null or empty list does nothing.
        if (CollUtil.isNotEmpty(list)) {
            List<Long> orgIdList = list.stream().map(WqyyScheduleAddParam::getOrganizationId).collect(Collectors.toList());

            List<Date> dates = list.stream().map(WqyyScheduleAddParam::getScheduleDate).collect(Collectors.toList());
            // Each requested Date is cut to its calendar day in the system zone for the IN
            // condition, so two timestamps at different hours of the same day give one value.
            List<LocalDate> localDates = dates.stream().map(date -> {
                return date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
            }).collect(Collectors.toList());

            // The lookup matches any listed organization against any listed date, and fetches only
            // those two columns; the exact pairs are picked out below.
            LambdaQueryWrapper<WqyySchedule> wrapper = Wrappers.<WqyySchedule>lambdaQuery()
                    .in(WqyySchedule::getScheduleDate, localDates)
                    .in(WqyySchedule::getOrganizationId, orgIdList)
                    .eq(WqyySchedule::getIsValid, true)
                    .select(WqyySchedule::getOrganizationId, WqyySchedule::getScheduleDate);
            List<WqyySchedule> wqyySchedules = baseMapper.selectList(wrapper);
            // skip the organizations' dates that already have a schedule
            if (CollUtil.isNotEmpty(wqyySchedules)) {
                // Existing rows are keyed as organization id, an underscore and the ISO day text;
                // organization 7 gives "7_" followed by that day.
                List<String> excludeOrgDateList = wqyySchedules.stream().map(schedule -> {
                    return schedule.getOrganizationId() + "_" + schedule.getScheduleDate().toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
                }).collect(Collectors.toList());
                // Requests get the same key, so a request is dropped only when that exact
                // organization and day already exist. Extra rows from the cross-matching query
                // match nothing. Duplicates inside the request itself are not filtered and are all
                // inserted, and the list contains check costs requests times existing rows.
                list = list.stream().filter(i -> !excludeOrgDateList.contains(i.getOrganizationId() + "_" + i.getScheduleDate().toInstant().atZone(ZoneId.systemDefault()).toLocalDate())).collect(Collectors.toList());
            }

            List<WqyySchedule> rst = new ArrayList<>(list.size());
            for (WqyyScheduleAddParam addParam : list) {
                WqyySchedule wqyySchedule = new WqyySchedule();
                // New rows always get business status 1 and the valid flag; only the organization
                // and date come from the request.
                wqyySchedule.setBusinessStatus(1);
                wqyySchedule.setOrganizationId(addParam.getOrganizationId());
                wqyySchedule.setScheduleDate(addParam.getScheduleDate());
                wqyySchedule.setIsValid(true);
                rst.add(wqyySchedule);
            }
            // If every requested pair already existed, rst is empty and saveBatch receives an
            // empty list.
            this.saveBatch(rst);
        }
    }
}
