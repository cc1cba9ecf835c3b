/*
 * Answers supervision queries over Dubbo on how many organizations per area are still connected
 * and how long listed organizations have been offline. Summary and detail methods fetch counts
 * plus a map of organization id to last login time from the activation service. They pass that map
 * through getIndexDisconnectData, which keeps only organizations whose last login lies within
 * three working days, judged by HolidayUtils' holiday and make-up workday lists. checkParam runs
 * before those queries because it sets the onlyCityLevelOrg flag on the shared param object. The
 * remaining methods page or forward appointment response data.
 */
package cn.belrilia.wqyy.provider.supervise;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.map.MapUtil;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.util.number.NumberUtil;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.sys.utils.HolidayUtils;
import cn.belrilia.wqyy.model.param.activation.WqyyActivationSearchParam;
import cn.belrilia.wqyy.model.param.appointment.WqyyResponsivityParam;
import cn.belrilia.wqyy.model.vo.activation.WqyyActivationDetailByIdVo;
import cn.belrilia.wqyy.model.vo.activation.WqyyActivationDetailVo;
import cn.belrilia.wqyy.model.vo.activation.WqyyActivationIndexVo;
import cn.belrilia.wqyy.model.vo.subscribe.WqyyResponsivityVo;
import cn.belrilia.wqyy.service.wqyy.IWqyyActivationService;
import cn.belrilia.wqyy.service.wqyy.IWqyyAppointmentService;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;

@Slf4j
@DubboService
@RequiredArgsConstructor
public class WqyyActivationProviderToSupervise implements IWqyyActivationProviderToSuperviseService {

    private final IWqyyActivationService wqyyActivationService;
    private final IWqyyAppointmentService wqyyAppointmentService;
    @DubboReference(version = "1.0.0")
    private ISysAreaProvideService sysAreaProvideService;

    /**
     * For each area in scope that has statistics, rewrites param for that area and queries
     * last-login data. Param therefore leaves this method holding the last processed area's id,
     * level and flag, with areaName cleared. Areas without statistics keep the values from
     * getIndexDataWithArea, and the list is returned sorted by area id.
     */
    public List<WqyyActivationIndexVo> getIndexData(WqyyActivationSearchParam param) {
        // 获取区域数据
        List<WqyyActivationIndexVo> scopeList = wqyyActivationService.getIndexDataWithArea(param);
        if (CollUtil.isEmpty(scopeList)) {
            return Collections.emptyList();
        }

        List<WqyyActivationIndexVo> cityIndexData = new ArrayList<>();
        // 如果当前为地市账号 额外补上地市本级机构数量
        if("2".equals(String.valueOf(param.getSearchAreaLevel()))){
            List<WqyyActivationIndexVo> cityArea = wqyyActivationService.getCityArea(param);
            if(CollUtil.isNotEmpty(cityArea)){
                scopeList.addAll(cityArea);
            }
            // 获取当前为本级机构统计
            cityIndexData = wqyyActivationService.getCityIndexData(param);
        }

        // 获取统计数据
        List<WqyyActivationIndexVo> indexData = wqyyActivationService.getIndexData(param);
        if (CollUtil.isNotEmpty(indexData)) {
            if(CollUtil.isNotEmpty(cityIndexData)){
                indexData.addAll(cityIndexData);
            }
            // Area ids must be unique across the regular and city-level rows together, because
            // Collectors.toMap throws IllegalStateException on a repeated key.
            Map<Long, WqyyActivationIndexVo> wqyyActivationVoMap
                    = indexData.stream().collect(Collectors.toMap(WqyyActivationIndexVo::getAreaId, v -> v));
            for (WqyyActivationIndexVo vo : scopeList) {
                // 获取区域ID数据
                Long areaId = vo.getAreaId();
                if (!wqyyActivationVoMap.containsKey(areaId)) {
                    // 没有区域数据也跳过
                    continue;
                }
                WqyyActivationIndexVo wqyyActivationVo = wqyyActivationVoMap.get(areaId);
                int totalNums = wqyyActivationVo.getTotalNums();
                // 设置区域ID
                param.setSearchAreaId(vo.getAreaId());
                param.setAreaName(vo.getAreaName());
                // The level is reloaded from this area's own record, so checkParam judges the
                // current area rather than the level the caller sent. checkParam also reads the
                // areaName set just above, which is cleared again after the last-login query.
                Optional.ofNullable(param.getSearchAreaId()).map(sysAreaProvideService::getAreaById)
                        .ifPresent(area -> param.setSearchAreaLevel(area.getLevel()));
                checkParam(param);
                Map<Long, Date> lastLoginDetailData = wqyyActivationService.getLastLoginDetailData(param);
                param.setAreaName(null);
                Map<Long, Date> indexDisconnectData = getIndexDisconnectData(lastLoginDetailData);
                int indexDisconnectDataTotal = MapUtil.isNotEmpty(indexDisconnectData) ? indexDisconnectData.size() : 0;

                vo.setTotalNums(totalNums);
                vo.setAccessNums(indexDisconnectDataTotal);
                // E.g. 10 organizations with 7 still connected give 3 not accessed and a rate
                // computed by NumberUtil from 7 and 10.
                vo.setNoAccessNums(totalNums - indexDisconnectDataTotal);
                vo.setAccessRate(NumberUtil.rateProcessing1(indexDisconnectDataTotal, totalNums));
            }
        }
        return scopeList.stream().sorted(Comparator.comparing(WqyyActivationIndexVo::getAreaId)).collect(Collectors.toList());
    }

    /**
     * For a city's own-level search the display name comes from param instead of the area record.
     * When the service returns no statistics, only id and name are set.
     */
    public WqyyActivationIndexVo getIndexDataTotal(WqyyActivationSearchParam param) {
        checkParam(param);
        WqyyActivationIndexVo rst = new WqyyActivationIndexVo();
        rst.setAreaId(param.getSearchAreaId());
        if(Boolean.TRUE == param.getOnlyCityLevelOrg()){
            rst.setAreaName(param.getAreaName());
        }else{
            rst.setAreaName(sysAreaProvideService.getAreaById(param.getSearchAreaId()).getName());
        }

        WqyyActivationIndexVo indexData = wqyyActivationService.getIndexDataTotal(param);
        if (Objects.nonNull(indexData)) {
            int noHasBaseNumsTotal = indexData.getNoHasBaseNums();
            int totalNumsTotal = indexData.getTotalNums();
            Map<Long, Date> lastLoginDetailData = wqyyActivationService.getLastLoginDetailData(param);
            Map<Long, Date> indexDisconnectData = getIndexDisconnectData(lastLoginDetailData);
            int indexDisconnectDataTotal = MapUtil.isNotEmpty(indexDisconnectData) ? indexDisconnectData.size() : 0;
            rst.setTotalNums(totalNumsTotal);
            rst.setAccessNums(indexDisconnectDataTotal);
            rst.setNoAccessNums(totalNumsTotal - indexDisconnectDataTotal);
            rst.setAccessRate(NumberUtil.rateProcessing1(indexDisconnectDataTotal, totalNumsTotal));
            // Counts organizations neither connected nor lacking a base: total 10, connected 6 and
            // noHasBase 1 give noAccess 4 and offlineDurationNums 3.
            rst.setOfflineDurationNums(totalNumsTotal - indexDisconnectDataTotal - noHasBaseNumsTotal);
            rst.setUpdateDate(indexData.getUpdateDate());
        }
        return rst;
    }

    public WqyyActivationIndexVo getIndexDataTotalIdStr(WqyyActivationSearchParam param) {
        return wqyyActivationService.getIndexDataTotalIdStr(param);
    }

    /**
     * Removes entries from the map passed in and returns that same map, so callers must pass a map
     * that allows removal. A null or empty map yields an immutable empty map. An entry stays when
     * its login time, pushed forward by three working days, is not before now.
     */
    public Map<Long, Date> getIndexDisconnectData(Map<Long, Date> lastLoginDetailData) {
        if (MapUtil.isEmpty(lastLoginDetailData)) {
            return Collections.emptyMap();
        }
        LocalDateTime now = LocalDateTime.now();
        Iterator<Map.Entry<Long, Date>> iterator = lastLoginDetailData.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Long, Date> entry = iterator.next();
            LocalDateTime entryDate = entry.getValue().toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime();
            DayOfWeek dayOfWeek = entryDate.getDayOfWeek();
            // 周一至周五节假日为休息日
            if ((dayOfWeek != DayOfWeek.SATURDAY && dayOfWeek != DayOfWeek.SUNDAY) && HolidayUtils.holidayList.contains(entryDate.toLocalDate())) {
                entryDate = LocalDateTime.of(entryDate.toLocalDate(), LocalTime.MAX);
            }
            // 周末非补班为休息日
            if ((dayOfWeek == DayOfWeek.SATURDAY || dayOfWeek == DayOfWeek.SUNDAY) && !HolidayUtils.supplementaryShiftList.contains(entryDate.toLocalDate())) {
                entryDate = LocalDateTime.of(entryDate.toLocalDate(), LocalTime.MAX);
            }
            // Example: a Friday 10:00 login in an ordinary week skips Saturday and Sunday and
            // counts Monday, Tuesday and Wednesday, ending at Wednesday 10:00. A Saturday login
            // ends at Wednesday's last instant. Weekdays in the holiday list are skipped, and
            // weekend make-up days count.
            int workCountdown = 3;
            while (workCountdown > 0) {
                entryDate = entryDate.plusDays(1);
                dayOfWeek = entryDate.getDayOfWeek();
                if ((dayOfWeek != DayOfWeek.SATURDAY && dayOfWeek != DayOfWeek.SUNDAY) && !HolidayUtils.holidayList.contains(entryDate.toLocalDate())) {
                    workCountdown--;
                } else if ((dayOfWeek == DayOfWeek.SATURDAY || dayOfWeek == DayOfWeek.SUNDAY)
                        && HolidayUtils.supplementaryShiftList.contains(entryDate.toLocalDate())) {
                    workCountdown--;
                }
            }
            // An organization stays connected up to the exact deadline.
            if (entryDate.isBefore(now)) {
                iterator.remove();
            }
        }
        return lastLoginDetailData;
    }

    @Override
    public JqGridData<WqyyActivationDetailVo> getDetailData(WqyyActivationSearchParam param) {
        checkParam(param);
        // 获取明细数据
        List<WqyyActivationDetailVo> detailData = wqyyActivationService.getDetailData(param);
        // 获取断联信息
        Map<Long, Date> lastLoginDetailData = wqyyActivationService.getLastLoginDetailData(param);
        // The map is built before the empty check, so the last-login query runs even when there
        // are no detail rows.
        Map<Long, Date> indexDisconnectData = getIndexDisconnectData(lastLoginDetailData);

        if (CollUtil.isEmpty(detailData)) {
            return new JqGridData<>();
        }
        for (WqyyActivationDetailVo detailDatum : detailData) {
            // 0 means still connected, 1 means disconnected with hasBase = 0, and null covers
            // everything else. isAccess is 1 only when this is 0. With no connected orgs, no org is
            // 0.
            Integer disconnect = indexDisconnectData.containsKey(detailDatum.getOrgId()) ? Integer.valueOf(0)
                    : (Objects.equals(detailDatum.getHasBase(), 0) ? Integer.valueOf(1) : null);
            detailDatum.setDisconnect(disconnect);
            detailDatum.setIsAccess(Objects.equals(disconnect, 0) ? 1 : 0);
        }
        // 查询条件是否断联不为空
        if (Objects.nonNull(param.getDisconnect())) {
            detailData = detailData.stream().filter(i -> Objects.equals(i.getDisconnect(), param.getDisconnect())).collect(Collectors.toList());
        }
        // 查询条件是否接入不为空
        if (Objects.nonNull(param.getIsAccess())) {
            detailData = detailData.stream().filter(i -> Objects.equals(i.getIsAccess(), param.getIsAccess())).collect(Collectors.toList());
        }
        JqGridData<WqyyActivationDetailVo> gridData = new JqGridData<>(detailData, param);

        List<WqyyActivationDetailVo> rows = gridData.getRows();
        LocalDateTime localDateTimeNow = LocalDateTime.now();
        LocalDate localDateNow = LocalDate.now();
        long nanosecondsInOneDay = Duration.ofDays(1).toNanos();
        // Rows are changed in place; returning from the lambda only moves on to the next row.
        rows.forEach(i -> {
            // 没有更新时间直接跳过, 不需要算断联
            if (Objects.isNull(i.getUpdateDate())){
                return;
            }
            LocalDateTime lastLoginTime = i.getUpdateDate().toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime();
            // A login earlier today counts in full only if today is a working day. On a rest day,
            // offlineDuration is left unset.
            if (localDateNow.equals(lastLoginTime.toLocalDate())) {
                DayOfWeek dayOfWeek = lastLoginTime.getDayOfWeek();
                // 当天是周一至周五 并且 不是节假日
                // 当天是周六、周日 并且 还是需要上班的
                if ((dayOfWeek != DayOfWeek.SATURDAY && dayOfWeek != DayOfWeek.SUNDAY) && !HolidayUtils.holidayList.contains(
                        localDateNow)
                        || (dayOfWeek == DayOfWeek.SATURDAY || dayOfWeek == DayOfWeek.SUNDAY)
                        && HolidayUtils.supplementaryShiftList.contains(localDateNow)) {
                    // 如果是当天登录直接就是当前时间减一下求差, 不需要来回乱算
                    i.setOfflineDuration(ChronoUnit.NANOS.between(lastLoginTime, localDateTimeNow));
                }
                return;
            }

            // Starts from the full elapsed time and subtracts rest time day by day. flag marks
            // that the login day has been handled: a rest login day loses only the span from login
            // to midnight, while later rest days lose a whole day. Example: a Friday 18:00 login
            // checked Monday 09:00 gives 63 hours, minus 24 for Saturday and 24 for Sunday,
            // leaving 15 hours.
            long totalNanos = ChronoUnit.NANOS.between(lastLoginTime, localDateTimeNow);
            boolean flag = false;
            while (lastLoginTime.toLocalDate().isBefore(localDateNow)) {
                DayOfWeek dayOfWeek = lastLoginTime.getDayOfWeek();
                // 是周六或者周日 并且不是补班日
                // 是周一至周五并且是节假日
                if ((dayOfWeek != DayOfWeek.SATURDAY && dayOfWeek != DayOfWeek.SUNDAY)
                        && HolidayUtils.holidayList.contains(lastLoginTime.toLocalDate())
                        || (dayOfWeek == DayOfWeek.SATURDAY || dayOfWeek == DayOfWeek.SUNDAY)
                        && !HolidayUtils.supplementaryShiftList.contains(lastLoginTime.toLocalDate())) {
                    if (flag) {
                        totalNanos -= nanosecondsInOneDay;
                    } else {
                        totalNanos -= ChronoUnit.NANOS.between(lastLoginTime,
                                LocalDateTime.of(lastLoginTime.toLocalDate(), LocalTime.MAX));
                        flag = true;
                    }
                } else if(!flag){
                    // 第一天必须是工作日断联从登录日往后算
                    flag = true;
                }
                // plusDays keeps the login time of day, so the loop stops on today's date and
                // leaves the last day for the check below.
                lastLoginTime = lastLoginTime.plusDays(1);
            }
            // 最后一天
            if (localDateNow.equals(lastLoginTime.toLocalDate()) ) {
                DayOfWeek dayOfWeek = lastLoginTime.getDayOfWeek();
                // 当天是周一至周五 并且 是节假日
                // 当天是周六、周日 并且 不是补班日
                if ((dayOfWeek != DayOfWeek.SATURDAY && dayOfWeek != DayOfWeek.SUNDAY)
                        && HolidayUtils.holidayList.contains(localDateNow)
                        || (dayOfWeek == DayOfWeek.SATURDAY || dayOfWeek == DayOfWeek.SUNDAY)
                        && !HolidayUtils.supplementaryShiftList.contains(localDateNow)) {
                    totalNanos -= ChronoUnit.NANOS.between(LocalDateTime.of(localDateNow, LocalTime.MIN), localDateTimeNow);
                }
            }
            i.setOfflineDuration(totalNanos);
        });
        gridData.setRows(rows);
        return gridData;
    }

    public JqGridData<WqyyActivationDetailByIdVo> getDetailDataById(WqyyActivationSearchParam param) {
        // PageHelper.startPage applies to the next query run on this thread, so the service call
        // must follow it directly. The cast to Page relies on that paged query.
        PageHelper.startPage(param.getPage(), param.getRows());
        return new JqGridData<>((Page<WqyyActivationDetailByIdVo>) wqyyActivationService.getDetailDataById(param), param);
    }

    public WqyyResponsivityVo getResponsivityData(WqyyResponsivityParam param) {
        return wqyyAppointmentService.getResponsivityData(param);
    }

    public JqGridData<WqyyResponsivityVo> getResponsivityListData(WqyyResponsivityParam param) {
        PageInfo<WqyyResponsivityVo> pageInfo = wqyyAppointmentService.getResponsivityListData(param);
        return new JqGridData<>(pageInfo, param);

    }

    public JqGridData<WqyyResponsivityVo> getResponsivityDetail(WqyyResponsivityParam param) {
        PageInfo<WqyyResponsivityVo> pageInfo = wqyyAppointmentService.getResponsivityDetail(param);
        return new JqGridData<>(pageInfo, param);
    }
    public List<WqyyResponsivityVo> exportResponseData(WqyyResponsivityParam param){
        return wqyyAppointmentService.exportResponseData(param);
    }

    /**
     * Sets onlyCityLevelOrg only for a level-2 search whose area name ends with "本级". Every other
     * case, including a null level or name, sets it to false, so a flag left over from earlier use
     * on the same param is reset.
     */
    void checkParam(WqyyActivationSearchParam param) {
        if("2".equals(String.valueOf(param.getSearchAreaLevel()))
                && !Objects.isNull(param.getAreaName()) && (param.getAreaName().endsWith("本级"))){
            param.setOnlyCityLevelOrg(true);
        }else {
            param.setOnlyCityLevelOrg(false);
        }
    }
}
