/*
 * Wraps each method that carries the Log annotation. The method runs first, and only when it
 * returns normally is a SysLog record built from the annotation, the current HTTP request and the
 * Shiro login user, then passed to the remote log service. The record is sent on the thread pool
 * when one is injected, otherwise inline on the request thread. If the wrapped method throws,
 * proceed rethrows before addLog runs, so no record is written for failed calls.
 */
package cn.belrilia.wqyy.framework.aspect;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.extra.servlet.JakartaServletUtil;
import cn.hutool.json.JSONUtil;
import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.annotation.LogConstans;
import cn.belrilia.common.util.ServletUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.entity.sys.SysLog;
import cn.belrilia.modules.health.supervise.service.sys.ISysLogService;
import cn.belrilia.wqyy.bootstrap.security.service.ShiroUtil;

import jakarta.servlet.http.HttpServletRequest;

import java.lang.reflect.Method;
import java.util.Date;
import java.util.Map;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Component;

/**
 * 操作日志记录处理
 *
 */
@Aspect
@Component
@RequiredArgsConstructor
@Slf4j
public class LogAspect {
    /**
     * Injected through the Lombok constructor, so it is set once when the bean is created and is
     * never reassigned.
     */
    private final ThreadPoolTaskExecutor taskExecutor;

    @DubboReference
    private ISysLogService sysLogService;

    /**
     * 定义切入点，切入点为带有@Log注解的方法
     */
    @Pointcut(" @annotation(cn.belrilia.common.annotation.Log)")
    public void pointcut() {
        // 该方法无方法体,主要为了让同类中其他方法使用此切入点
    }

    /**
     * 环绕通知,环绕增强，相当于MethodInterceptor
     */
    @Around("pointcut()")
    public Object afterCompletion(ProceedingJoinPoint joinPoint) throws Throwable {
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        Method method = signature.getMethod();
        Object proceed = joinPoint.proceed();
        // The annotation is read from the method in the signature; addLog skips all work when it
        // comes back null.
        addLog(method.getAnnotation(Log.class));
        return proceed;
    }

    private void addLog(Log logAnno) {
        if (logAnno != null) {
            byte type = logAnno.type();
            HttpServletRequest request = ServletUtils.getRequest();
            Long userId = ShiroUtil.getUserId();
            // 及时缓存，防止异步日志使用有问题
            SysLog syslog = new SysLog();
            syslog.setUsername(ShiroUtil.getLoginUsername());
            // Fullname is filled with the login username as well, not with a separate display
            // name.
            syslog.setFullname(ShiroUtil.getLoginUsername());
            syslog.setTitle(logAnno.title());
            syslog.setType(type);
            syslog.setRequestMethod(request.getMethod());
            syslog.setRemoteIp(StringUtils.getRemoteAddr(request));
            // When the parameter map is empty, the raw request body is stored instead, so a JSON
            // POST with no query string logs its body text.
            Map<String, String[]> parameterMap = request.getParameterMap();
            // 类型1和26不记录请求参数
            syslog.setParams((type == 1 || type == 26) ? null : CollectionUtil.isNotEmpty(parameterMap) ? JSONUtil.toJsonStr(parameterMap)
                    : JakartaServletUtil.getBody(request)
            );
            syslog.setRequestUri(request.getRequestURI());
            syslog.setUserAgent(request.getHeader("user-agent"));
            syslog.setLogSource(LogConstans.WQYY.getValue().byteValue());
            syslog.setCreateDate(new Date());
            syslog.setCreateBy(userId);
            // Only the hand-off or a synchronous send is covered here; an exception raised inside
            // the pool task happens on another thread and is not caught by this block.
            try {
                if (taskExecutor != null) {
                    // The record is fully built before the lambda captures it, so the pool thread
                    // never touches the request.
                    taskExecutor.execute(()-> sysLogService.addLog(syslog));
                }else {
                    sysLogService.addLog(syslog);
                }
            } catch (Exception e) {
                // 记录本地异常日志
                log.error("Exception: ", e);
            }
        }
    }
}
