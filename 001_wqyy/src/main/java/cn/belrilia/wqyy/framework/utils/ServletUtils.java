/*
 * Helpers for the request bound to the current thread: fetching it, writing its parameters as
 * JSON, and writing a string to the response.
 */
package cn.belrilia.wqyy.framework.utils;

import cn.hutool.json.JSONUtil;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;

import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 客户端工具类
 */
@Slf4j
public class ServletUtils {

    /**
     * 获取当前线程绑定的request
     */
    public static HttpServletRequest getRequest() {
        // currentRequestAttributes throws IllegalStateException when no request is bound to the
        // thread, for example in a scheduled or async task.
        return ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getRequest();
    }

    /**
     * 获取请求参数的JSON串，排除给定的参数名
     *
     * @param request     请求
     * @param excludeKeys 不输出的参数名
     * @return 参数JSON串
     */
    public static String getRequestParam(HttpServletRequest request, String... excludeKeys) {
        // The servlet parameter map is read-only, so it is copied before keys are removed; the
        // linked map keeps the request's parameter order.
        Map<String, String[]> params = new LinkedHashMap<>(request.getParameterMap());
        // Names that are not present are ignored, and with no excludeKeys nothing is removed.
        Arrays.asList(excludeKeys).forEach(params::remove);
        // Each value is an array: a=1&a=2&b=x gives {"a":["1","2"],"b":["x"]}.
        return JSONUtil.toJsonStr(params);
    }

    /**
     * 将字符串渲染到客户端
     *
     * @param response 渲染对象
     * @param string   待渲染的字符串
     */
    public static void renderString(HttpServletResponse response, String string) {
        try {
            // The encoding is set before getWriter, because setting it after the writer is
            // obtained has no effect.
            response.setCharacterEncoding(StandardCharsets.UTF_8.name());
            response.getWriter().print(string);
        } catch (IOException e) {
            // I/O errors are logged and not rethrown, so the caller cannot tell whether the string
            // was written.
            log.error("Exception: ", e);
        }
    }
}
