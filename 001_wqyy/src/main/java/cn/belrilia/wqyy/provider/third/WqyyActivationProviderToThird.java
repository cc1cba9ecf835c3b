/*
 * Records that an organization was active today, keeping at most one activation row per
 * organization per day. It looks up today's valid row for the organization and either updates that
 * row or inserts a new one, in both cases marking it as logged in with the current time. A
 * distributed lock keyed by the organization id covers the read and the write, so concurrent calls
 * for one organization run in order.
 */
package cn.belrilia.wqyy.provider.third;

import cn.belrilia.wqyy.entity.wqyy.WqyyActivation;
import cn.belrilia.wqyy.service.wqyy.IWqyyActivationService;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Objects;

import lombok.AllArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;
import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;

/**
 * @program: wqyy
 * @description: 业务
 */
@DubboService
@AllArgsConstructor
public class WqyyActivationProviderToThird implements IWqyyActivationProviderToThirdService {
    private final IWqyyActivationService wqyyActivationService;
    private final RedissonClient redissonClient;
    @Override
    public void record(Long loginUserThirdOrgId) {
        // Calls for the same organization wait for each other, so two first logins of a day cannot
        // both insert a row.
        RLock lock = redissonClient.getLock("wqyyActivation:record:" + loginUserThirdOrgId);
        // Blocks until the lock is held; the read and the write below must both happen under it.
        lock.lock();
        try {
            // Taken once, so that on an insert the create and update timestamps are identical.
            LocalDateTime current = LocalDateTime.now();

            LambdaQueryWrapper<WqyyActivation> queryWrapper = Wrappers.lambdaQuery();
            queryWrapper.eq(WqyyActivation::getIsValid, 1)
                    .eq(WqyyActivation::getLoginDate, LocalDate.now())
                    .eq(WqyyActivation::getOrganizationId, loginUserThirdOrgId);
            // MyBatis-Plus getOne fails when more than one row matches, so this path relies on
            // there being at most one valid row per organization and day.
            WqyyActivation todayActivation = wqyyActivationService.getOne(queryWrapper);

            WqyyActivation wqyyActivation = new WqyyActivation();
            // Setting only the id of the existing row makes saveOrUpdate issue an update, so the
            // login date and create date set on first insert are left as they were.
            if(Objects.nonNull(todayActivation)){
                wqyyActivation.setId(todayActivation.getId());
            }else {
                wqyyActivation.setLoginDate(LocalDate.now());
                wqyyActivation.setCreateDate(current);
            }

            wqyyActivation.setIsLogin(true);
            wqyyActivation.setOrganizationId(loginUserThirdOrgId);
            wqyyActivation.setUpdateDate(current);
            wqyyActivationService.saveOrUpdate(wqyyActivation);
        } finally {
            // Released in finally so that a failed query or save does not keep other calls for
            // this organization waiting.
            lock.unlock();
        }
    }
}
