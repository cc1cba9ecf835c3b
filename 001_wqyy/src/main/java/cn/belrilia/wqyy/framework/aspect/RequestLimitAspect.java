/*
 * Runs around every method annotated with RequestLimit and counts calls in Redis under a key built
 * from the client address, the servlet path and the request parameters as JSON. The key's expiry
 * is set on the first call, so a window starts with that call and not on fixed clock boundaries.
 * Calls above the limit get a failure response and the method does not run.
 */
package cn.belrilia.wqyy.framework.aspect;

import cn.belrilia.common.util.StringUtils;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.wqyy.framework.RedisKey;
import cn.belrilia.wqyy.framework.annotation.RequestLimit;
import cn.belrilia.wqyy.framework.utils.ServletUtils;

import jakarta.servlet.http.HttpServletRequest;

import java.util.concurrent.TimeUnit;

import lombok.RequiredArgsConstructor;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Component;

/**
 * 接口限流：同一来源、路径与参数在 second 秒内最多请求 maxCount 次，超出时不执行接口并返回提示
 */
@Aspect
@Component
@RequiredArgsConstructor
public class RequestLimitAspect {

    private final StringRedisTemplate stringRedisTemplate;

    @Around("@annotation(requestLimit)")
    public Object limit(ProceedingJoinPoint joinPoint, RequestLimit requestLimit) throws Throwable {
        HttpServletRequest request = ServletUtils.getRequest();
        // Parameters are part of the key, so the same path called with different parameters is
        // counted separately.
        String key = RedisKey.getRequestLimitKey(StringUtils.getRemoteAddr(request), request.getServletPath(),
                ServletUtils.getRequestParam(request));
        // 时间段内第一次请求时开始计时
        Long count = stringRedisTemplate.opsForValue().increment(key);
        // Example: maxCount 3 and second 10: calls one to three proceed, a fourth call within ten
        // seconds of the first gets the failure, and once the key expires the count starts again
        // at one.
        if (count != null && count == 1) {
            stringRedisTemplate.expire(key, requestLimit.second(), TimeUnit.SECONDS);
        }
        // A null count, which Spring Data returns only inside a pipeline or transaction, lets the
        // call through.
        if (count != null && count > requestLimit.maxCount()) {
            return ResponseData.fail("请求过于频繁，请" + requestLimit.second() + "秒后再试！");
        }
        return joinPoint.proceed();
    }
}
