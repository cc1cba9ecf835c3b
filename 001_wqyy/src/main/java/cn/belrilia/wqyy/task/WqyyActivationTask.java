/*
 * Creates today's activation rows for supervising organizations, one per organization that does
 * not already have a valid row for today. It reads the eligible organization ids, then reads
 * today's existing activations for those ids. It subtracts the organizations already covered and
 * batch-saves a fresh not-logged-in row for each one left. Every early return leaves the tables
 * unchanged, and the reads and the insert share one transaction.
 */
package cn.belrilia.wqyy.task;

import cn.hutool.core.collection.CollUtil;
import cn.belrilia.wqyy.entity.sys.ThirdOrganization;
import cn.belrilia.wqyy.entity.wqyy.WqyyActivation;
import cn.belrilia.wqyy.service.sys.IThirdOrganizationService;
import cn.belrilia.wqyy.service.wqyy.IWqyyActivationService;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.xxl.job.core.handler.annotation.XxlJob;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Component
@RequiredArgsConstructor
@Slf4j
public class WqyyActivationTask {

    private final IWqyyActivationService wqyyActivationService;
    private final IThirdOrganizationService thirdOrganizationService;

    /**
     * 每天为监督单位生成当日的激活记录
     */
    @XxlJob("wqyyActivationTask-autoGenerate")
    @Transactional(propagation = Propagation.REQUIRED)
    public void autoGenerate() {
        // 获取可用的监督单位
        LambdaQueryWrapper<ThirdOrganization> wrapper = Wrappers.lambdaQuery();
        // An organization is eligible when it is valid, has a supervision unit and has 2 in its
        // comma-separated org_types column, tested with the SQL find_in_set function. Only the id
        // is selected.
        wrapper.eq(ThirdOrganization::getIsValid, true)
                .isNotNull(ThirdOrganization::getSupervisionUnit)
                .apply("find_in_set(2,org_types)")
                .select(ThirdOrganization::getId);
        List<ThirdOrganization> thirdOrganizations = this.thirdOrganizationService.list(wrapper);
        if (CollUtil.isEmpty(thirdOrganizations)) {
            return;
        }

        List<Long> orgIdList = thirdOrganizations.stream().map(ThirdOrganization::getId)
                .collect(Collectors.toList());
        if (CollUtil.isEmpty(orgIdList)) {
            return;
        }

        LocalDateTime now = LocalDateTime.now();
        // 查询当前机构是否已经生成了
        LambdaQueryWrapper<WqyyActivation> activationWrapper = Wrappers.lambdaQuery();
        // The query is limited to the candidate ids and to valid rows dated today, so rows from
        // earlier days or invalid rows do not block a new one.
        activationWrapper.eq(WqyyActivation::getIsValid, 1)
                .eq(WqyyActivation::getLoginDate, LocalDate.now())
                .in(WqyyActivation::getOrganizationId, orgIdList)
                .select(WqyyActivation::getId, WqyyActivation::getOrganizationId);

        List<WqyyActivation> wqyyActivations = this.wqyyActivationService.list(activationWrapper);

        Collection<Long> subtract = orgIdList;
        if (CollUtil.isNotEmpty(wqyyActivations)) {
            List<Long> list = wqyyActivations.stream().map(WqyyActivation::getOrganizationId)
                    .collect(Collectors.toList());
            // subtract keeps the candidate ids that have no row for today; for example, candidates
            // [5, 7, 9] with existing [7] leave [5, 9].
            subtract = CollUtil.subtract(orgIdList, list);
        }
        if (CollUtil.isEmpty(subtract)) {
            return;
        }

        // Each new row takes today's date as its login date and shares the single timestamp taken
        // above as its create date, and it starts with isLogin false.
        List<WqyyActivation> rst = new ArrayList<>(subtract.size());
        for (Long id : subtract) {
            WqyyActivation wqyyActivation = new WqyyActivation();
            wqyyActivation.setLoginDate(LocalDate.now());
            wqyyActivation.setCreateDate(now);
            wqyyActivation.setIsLogin(false);
            wqyyActivation.setOrganizationId(id);
            rst.add(wqyyActivation);
        }
        this.wqyyActivationService.saveBatch(rst);
    }
}
