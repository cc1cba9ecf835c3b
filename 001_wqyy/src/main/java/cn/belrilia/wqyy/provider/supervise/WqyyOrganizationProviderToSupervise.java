/*
 * Serves organization queries, audit-state changes, listing changes and score imports over Dubbo,
 * and leaves storage to the organization, audit-copy and operate-log services. The two query
 * methods first load every activation detail row for the requested area. From those rows they
 * derive the ids of organizations in an access state and of those past a three-working-day window
 * since their last update, then pass both id lists to the organization service as filters.
 * Audit-state changes take a Redisson lock, then run a conditional update of the organization row
 * and write an operate-log entry; on approval they also copy the row into the audit table. Score
 * import and listing changes write both the organization table and its audit copy.
 */
package cn.belrilia.wqyy.provider.supervise;

import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.sys.utils.HolidayUtils;
import cn.belrilia.snowflake.IdWorker;
import cn.belrilia.wqyy.entity.wqyy.WqyyOrganization;
import cn.belrilia.wqyy.entity.wqyy.WqyyOrganizationAudit;
import cn.belrilia.wqyy.entity.wqyy.WqyyWorkOperateLog;
import cn.belrilia.wqyy.enums.WqyyLogWorkModeEnum;
import cn.belrilia.wqyy.enums.WqyyStatusEnum;
import cn.belrilia.wqyy.model.param.activation.WqyyActivationSearchParam;
import cn.belrilia.wqyy.model.param.org.WqyyOrganizationImportModel;
import cn.belrilia.wqyy.model.param.org.WqyyOrganizationParam;
import cn.belrilia.wqyy.model.vo.activation.WqyyActivationDetailVo;
import cn.belrilia.wqyy.model.vo.org.WqyyOrganizationCheckTypeVo;
import cn.belrilia.wqyy.model.vo.org.WqyyOrganizationVo;
import cn.belrilia.wqyy.service.wqyy.IWqyyOrganizationAuditService;
import cn.belrilia.wqyy.service.wqyy.IWqyyOrganizationCheckTypeService;
import cn.belrilia.wqyy.service.wqyy.IWqyyOrganizationContactService;
import cn.belrilia.wqyy.service.wqyy.IWqyyOrganizationService;
import cn.belrilia.wqyy.service.wqyy.IWqyyScheduleService;
import cn.belrilia.wqyy.service.wqyy.IWqyyWorkOperateLogService;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.conditions.update.LambdaUpdateChainWrapper;
import com.github.pagehelper.PageInfo;

import java.math.BigDecimal;
import java.time.DayOfWeek;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.smarthse.exception.ServiceException;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.transaction.annotation.Transactional;

/**
 * 机构资质数据的实现接口
 *
 */
@Slf4j
@DubboService
@RequiredArgsConstructor
public class WqyyOrganizationProviderToSupervise implements IWqyyOrganizationProviderToSuperviseService {

    private final IWqyyOrganizationService organizationService;
    private final IWqyyScheduleService scheduleService;
    private final IWqyyOrganizationAuditService organizationAuditService;
    private final IWqyyOrganizationContactService organizationContactService;
    private final IWqyyOrganizationCheckTypeService organizationCheckTypeService;
    private final IWqyyWorkOperateLogService operateLogService;

    /**
     * Not final, so Lombok's constructor skips it; Dubbo injects the remote area service, pinned
     * to version 1.0.0.
     */
    @DubboReference(version = "1.0.0")
    private ISysAreaProvideService sysAreaProvideService;

    /**
     * Supplies the activation detail rows from which both query methods build their id filters.
     */
    private final IWqyyActivationProviderToSuperviseService wqyyActivationProviderToSuperviseService;

    @Autowired
    protected IdWorker idworker;

    @Autowired
    private RedissonClient redissonClient;

    @Autowired
    private DataSourceTransactionManager txManager;

    @Override
    public PageInfo<WqyyOrganizationVo> queryOrganizationData(JqGridParam param, WqyyOrganizationParam organizationParam) {
        // Builds one page holding Integer.MAX_VALUE rows, so the whole area's activation details
        // come back in a single call.
        WqyyActivationSearchParam actParam = new WqyyActivationSearchParam();
        actParam.setPage(1);
        actParam.setRows(Integer.MAX_VALUE);
        actParam.setSearchAreaId(organizationParam.getAreaId());
        // The area level is set only when an area id was given and the lookup returns an area; a
        // null lookup result turns the Optional empty.
        Optional.ofNullable(actParam.getSearchAreaId()).map(sysAreaProvideService::getAreaById).ifPresent(area -> actParam.setSearchAreaLevel(area.getLevel()));

        // 激活明细列表
        JqGridData<WqyyActivationDetailVo> detailData = wqyyActivationProviderToSuperviseService.getDetailData(actParam);
        List<WqyyActivationDetailVo> actDetailList = detailData.getRows();
        // With no detail rows, the access and overdue lists on the parameter are left exactly as
        // the caller set them.
        if (actDetailList != null && !actDetailList.isEmpty()) {
            // 3日过期名单
            LocalDateTime now = LocalDateTime.now();
            List<Long> notLog3IdList = new ArrayList<>();
            actDetailList.forEach(vo -> {
                // 查找此机构最后登陆日期
                if (vo.getUpdateDate() == null) {
                    // Rows without an update date never enter the overdue list.
                    return;
                }
                // Converts the Date through the system zone so that it compares on the same clock
                // as now.
                LocalDateTime lastLoginDate = vo.getUpdateDate().toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime();
                // 加三个工作日 ( 周五周六周日含三天,即节假日不算工作日 )
                int workCountdown = 3;
                // Example: updated Friday 10:00 with no holidays listed gives Saturday and Sunday
                // skipped, then Monday, Tuesday and Wednesday counted, so the deadline is
                // Wednesday 10:00. A weekday in holidayList is skipped and pushes the deadline one
                // day further.
                while (workCountdown > 0) {
                    lastLoginDate = lastLoginDate.plusDays(1);
                    DayOfWeek dayOfWeek = lastLoginDate.getDayOfWeek();
                    if (dayOfWeek != DayOfWeek.SATURDAY &&
                            dayOfWeek != DayOfWeek.SUNDAY &&
                            !HolidayUtils.holidayList.contains(lastLoginDate.toLocalDate())) {
                        workCountdown--;
                    }
                    // A Saturday or Sunday listed as a supplementary working day counts as a
                    // working day. The two branches exclude each other, so no day is counted
                    // twice.
                    if ((dayOfWeek == DayOfWeek.SATURDAY || dayOfWeek == DayOfWeek.SUNDAY) &&
                            HolidayUtils.supplementaryShiftList.contains(lastLoginDate.toLocalDate())) {
                        workCountdown--;
                    }
                }
                // Only a deadline already in the past puts the organization on the overdue list; a
                // deadline equal to now does not.
                if (lastLoginDate.isBefore(now)) {
                    notLog3IdList.add(vo.getOrgId());
                }
            });
            // 存在激活状态名单
            List<Long> accessIdList = actDetailList.stream()
                    .filter(a -> a != null && a.getOrgId() != null && Objects.equals(a.getIsAccess(), 1))
                    .map(WqyyActivationDetailVo::getOrgId)
                    .collect(Collectors.toList());
            organizationParam.setAccessIdList(accessIdList);
            organizationParam.setNotLog3IdList(notLog3IdList);
        }
        return organizationService.queryOrganizationData(param, organizationParam);
    }


    @Override
    public PageInfo<WqyyOrganizationVo> getPageOrgAuditBySearchModel(JqGridParam param, WqyyOrganizationParam orgParam) {
        return organizationService.getPageOrgAuditBySearchModel(param, orgParam);
    }

    @Override
    public WqyyOrganizationVo queryOrganizationDataById(WqyyOrganizationParam orgParam) {
        // Repeats the derivation in queryOrganizationData, then passes the lists to the
        // single-organization lookup instead of the paged one.
        WqyyActivationSearchParam actParam = new WqyyActivationSearchParam();
        actParam.setPage(1);
        actParam.setRows(Integer.MAX_VALUE);
        actParam.setSearchAreaId(orgParam.getAreaId());
        Optional.ofNullable(actParam.getSearchAreaId()).map(sysAreaProvideService::getAreaById).ifPresent(area -> actParam.setSearchAreaLevel(area.getLevel()));

        // 激活明细列表
        JqGridData<WqyyActivationDetailVo> detailData = wqyyActivationProviderToSuperviseService.getDetailData(actParam);
        List<WqyyActivationDetailVo> actDetailList = detailData.getRows();
        if (actDetailList != null && !actDetailList.isEmpty()) {
            // 3日过期名单
            LocalDateTime now = LocalDateTime.now();
            List<Long> notLog3IdList = new ArrayList<>();
            actDetailList.forEach(vo -> {
                // 查找此机构最后登陆日期
                if (vo.getUpdateDate() == null) {
                    return;
                }
                LocalDateTime lastLoginDate = vo.getUpdateDate().toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime();
                // 加三个工作日 ( 周五周六周日含三天,即节假日不算工作日 )
                int workCountdown = 3;
                while (workCountdown > 0) {
                    lastLoginDate = lastLoginDate.plusDays(1);
                    DayOfWeek dayOfWeek = lastLoginDate.getDayOfWeek();
                    if (dayOfWeek != DayOfWeek.SATURDAY &&
                            dayOfWeek != DayOfWeek.SUNDAY &&
                            !HolidayUtils.holidayList.contains(lastLoginDate.toLocalDate())) {
                        workCountdown--;
                    }
                    if ((dayOfWeek == DayOfWeek.SATURDAY || dayOfWeek == DayOfWeek.SUNDAY) &&
                            HolidayUtils.supplementaryShiftList.contains(lastLoginDate.toLocalDate())) {
                        workCountdown--;
                    }
                }
                if (lastLoginDate.isBefore(now)) {
                    notLog3IdList.add(vo.getOrgId());
                }
            });
            // 存在激活状态名单
            List<Long> accessIdList = actDetailList.stream()
                    .filter(a -> a != null && a.getOrgId() != null && Objects.equals(a.getIsAccess(), 1))
                    .map(WqyyActivationDetailVo::getOrgId)
                    .collect(Collectors.toList());
            orgParam.setAccessIdList(accessIdList);
            orgParam.setNotLog3IdList(notLog3IdList);
        }
        return organizationService.queryOrganizationDataById(orgParam);
    }

    @Override
    @Transactional
    public String changeOrgState(Long orgId,
                                 Integer status,
                                 String reason,
                                 Long loginStaffId,
                                 String operater) {
        String auditMsg = "状态异常";
        // Every outcome comes back as a message string rather than an exception; only a successful
        // change returns the success text from changeOrgStateDetail.
        if (orgId == null || status == null) {
            return "参数错误";
        }
        WqyyOrganization organization = organizationService.getById(orgId);
        if (organization == null) {
            return "无数据";
        }
        if (organization.getAuditStatus() == null) {
            return "状态异常";
        }
        //保证数据处理安全
        if (organization.getAuditStatus().intValue() == status.intValue()) {
            // Checked against the row as read, before locking. The conditional update in
            // changeOrgStateDetail checks again in case another request changed the status in
            // between.
            return "重复操作";
        }
        // The key holds both the organization id and the target status, so requests for the same
        // status contend while different target statuses take different locks. tryLock does not
        // wait: a lock already held fails at once and yields the repeat-operation message.
        RLock lock = redissonClient.getLock("wqyyOrganization:changeOrgState:" + orgId + "status" + status);
        if (lock.tryLock()) {
            try {
                // Called directly on this object, so it runs inside this method's transaction.
                auditMsg = changeOrgStateDetail(organization, reason, loginStaffId, operater, status);
            } finally {
                // Released in finally so that an exception from the update or the logging still
                // frees the lock.
                lock.unlock();
            }
        } else {
            log.error("wqyyOrganization:changeOrgState: id:{},状态：{}", orgId, status);
            auditMsg = "重复操作。";
        }
        return auditMsg;
    }


    //修改机构审核状态并记录操作日志
    public String changeOrgStateDetail(WqyyOrganization wqyyOrganization,
                                          String reason,
                                          Long loginStaffId,
                                          String operater,
                                          Integer status) {
        // One timestamp is shared by the row update and every log entry written in this call.
        Date curTime = new Date();
        //之前机构是否已经下架
        boolean isXiaJia = wqyyOrganization.getIsShelves().equals(0);
        // The row changes only if it is valid, matches the id and is not already at the target
        // status. A second identical request therefore updates nothing.
        LambdaUpdateChainWrapper<WqyyOrganization> updateChainWrapper = organizationService.lambdaUpdate()
                .eq(WqyyOrganization::getIsValid, true)
                .eq(WqyyOrganization::getId, wqyyOrganization.getId())
                .ne(WqyyOrganization::getAuditStatus, status)
                .set(WqyyOrganization::getAuditStatus, status.byteValue())
                .set(WqyyOrganization::getUpdateDate, curTime)
                .set(WqyyOrganization::getUpdatedBy, loginStaffId);

        // Moving to the pending-audit status also stamps the operator submit time.
        if (WqyyStatusEnum.DSH.getCode().equals(status)) {
            updateChainWrapper.set(WqyyOrganization::getOperateCommitTime, curTime);
        }
        //审核通过则上架
        if (WqyyStatusEnum.YSH.getCode().equals(status)) {
            updateChainWrapper.set(WqyyOrganization::getIsShelves, 1);
        }
        // False when no row matched, for example an invalid row or one already at the target
        // status; no log is then written.
        boolean flag = updateChainWrapper.update();
        if (!flag) {
            return "修改失败";
        }
        // Records the audit action with the reason and operator, whatever the target status.
        WqyyWorkOperateLog auditLog = new WqyyWorkOperateLog();
        auditLog.setWorkModule(WqyyLogWorkModeEnum.ZLSH.getCode());//资料审核
        auditLog.setWorkId(wqyyOrganization.getId());
        auditLog.setReason(reason);
        auditLog.setOperater(operater);
        auditLog.setUpdateBy(loginStaffId);
        auditLog.setCreateBy(loginStaffId);
        auditLog.setUpdateDate(curTime);
        auditLog.setCreateDate(curTime);
        auditLog.setWorkStatus(status);
        operateLogService.save(auditLog);
        // 审核通过后同步机构资料副本
        if (WqyyStatusEnum.YSH.getCode().equals(status)) {
            // Re-read after the update so that the audit copy gets the new status, shelf flag and
            // timestamps, not the caller's stale object.
            WqyyOrganization organization = organizationService.getById(wqyyOrganization.getId());
            WqyyOrganizationAudit organizationAudit = new WqyyOrganizationAudit();
            // Copies same-named properties, including the id, so updateById targets the audit row
            // that shares the organization's id.
            BeanUtils.copyProperties(organization, organizationAudit);
            organizationAuditService.updateById(organizationAudit);
            // Only an organization that was off the shelf before approval gets a second log
            // showing it was put on the shelf.
            if (isXiaJia) {
                WqyyWorkOperateLog operateLog = new WqyyWorkOperateLog();
                operateLog.setWorkModule(WqyyLogWorkModeEnum.SJXJ.getCode());//上架下架
                operateLog.setWorkId(wqyyOrganization.getId());
                operateLog.setReason("机构资料审核通过");
                operateLog.setOperater(operater);
                operateLog.setUpdateBy(loginStaffId);
                operateLog.setCreateBy(loginStaffId);
                operateLog.setUpdateDate(curTime);
                operateLog.setCreateDate(curTime);
                operateLog.setWorkStatus(1);//上架
                operateLogService.save(operateLog);
            }
        }
        return "修改成功";
    }


    @Override
    public List<WqyyOrganizationCheckTypeVo> queryCheckTypeList() {
        return organizationService.queryCheckTypeList();
    }

    @Override
    public int addOrgScoreInfoFromExcel(List<WqyyOrganizationImportModel> list, Long loginUserId) {
        // Collects the import's credit codes and loads only the valid organizations that match
        // them; rows whose code matches no organization change nothing.
        List<String> usccList = list.stream().map(WqyyOrganizationImportModel::getUscc).collect(Collectors.toList());
        QueryWrapper<WqyyOrganization> wrapper = new QueryWrapper<>();
        wrapper.in("uscc", usccList).eq("is_valid", true);
        List<WqyyOrganization> orgList = organizationService.list(wrapper);
        // A repeated USCC in the import takes its last row's score; a row without a score leaves the
        // organization's score as it is.
        Map<String, BigDecimal> usccScoreMap = new HashMap<>();
        list.forEach(model -> usccScoreMap.put(model.getUscc(), model.getOrganizationScore()));
        orgList.forEach(org -> {
            // Every loaded organization's code is one of the import codes, so the map always has
            // an entry for it.
            org.setOrganizationScore(usccScoreMap.get(org.getUscc()));
        });
        organizationService.updateBatchById(orgList);
        //机构资料副本表同时更新
        List<WqyyOrganizationAudit> orgAuditList = orgList.stream().map(org -> {
            WqyyOrganizationAudit audit = new WqyyOrganizationAudit();
            audit.setId(org.getId());
            audit.setOrganizationScore(org.getOrganizationScore());
            return audit;
        }).collect(Collectors.toList());
        organizationAuditService.updateBatchById(orgAuditList);
        // Returns the number of imported rows, duplicates and unmatched codes included, not the
        // number of organizations updated.
        return list.size();
    }

    @Override
    public WqyyOrganization getWqyyOrgInfoByName(String organizationName) {
        LambdaQueryWrapper<WqyyOrganization> wrapper = Wrappers.lambdaQuery();
        // Matches by name alone, with no validity filter. MyBatis-Plus getOne returns null for no
        // match and throws when more than one row matches.
        wrapper.eq(WqyyOrganization::getOrganizationName, organizationName);
        return organizationService.getOne(wrapper);
    }

    @Override
    public boolean checkOrgUsccIsExist(String creditCode) {
        // A blank code is reported as absent without querying.
        if (StringUtils.isBlank(creditCode)) {
            return false;
        }
        return organizationService.checkOrgUsccIsExist(creditCode);
    }

    @Transactional
    @Override
    public Integer changeOrgIsShelves(WqyyOrganizationParam param) throws ServiceException {
        Date curTime = new Date();
        //机构表更新上下架状态
        boolean orgUpdated = organizationService.lambdaUpdate()
                .eq(WqyyOrganization::getId, param.getId())
                .eq(WqyyOrganization::getIsValid, true)
                .set(WqyyOrganization::getIsShelves, param.getIsShelves())
                .update();

        //机构副本表更新上下架状态
        boolean auditUpdated = organizationAuditService.lambdaUpdate()
                .eq(WqyyOrganizationAudit::getId, param.getId())
                .eq(WqyyOrganizationAudit::getIsValid, true)
                .set(WqyyOrganizationAudit::getIsShelves, param.getIsShelves())
                .update();
        // The operation goes on if either table was updated; only when neither row matched is the
        // failure logged and a ServiceException thrown.
        if (orgUpdated) {
        } else if (auditUpdated) {
        } else {
            log.error("机构设置上架下架操作失败：机构id为{}", param.getId());
            throw new ServiceException("机构设置上架下架操作失败：机构id为" + param.getId());
        }
        WqyyWorkOperateLog operateLog = new WqyyWorkOperateLog();
        operateLog.setWorkModule(WqyyLogWorkModeEnum.SJXJ.getCode());//上架下架
        operateLog.setWorkId(param.getId());
        operateLog.setReason(param.getReason());
        // The operator text is taken from createBy, while both staff ids are parsed from
        // updatedBy.
        operateLog.setOperater(param.getCreateBy());
        operateLog.setUpdateBy(Long.valueOf(param.getUpdatedBy()));
        operateLog.setCreateBy(Long.valueOf(param.getUpdatedBy()));
        operateLog.setUpdateDate(curTime);
        operateLog.setCreateDate(curTime);
        // The log's status is the new shelf flag itself, so on and off are told apart by that
        // value.
        operateLog.setWorkStatus(param.getIsShelves());
        operateLogService.save(operateLog);
        // Any return, rather than an exception, means at least one of the two tables was changed.
        return 1;
    }
}
