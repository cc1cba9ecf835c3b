/** Stand-in for the maker's common library: string helpers on top of commons-lang3. */
package cn.belrilia.common.util;

import cn.hutool.extra.servlet.JakartaServletUtil;

import jakarta.servlet.http.HttpServletRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 字符串工具
 */
@SuppressWarnings("deprecation")
public class StringUtils extends org.apache.commons.lang3.StringUtils {

    /**
     * 客户端IP，优先取代理头
     */
    public static String getRemoteAddr(HttpServletRequest request) {
        return JakartaServletUtil.getClientIP(request);
    }

    /**
     * 逗号分隔的数字转为 Long 列表，空项跳过
     */
    public static List<Long> parseToLongList(String str) {
        List<Long> list = new ArrayList<>();
        if (isBlank(str)) {
            return list;
        }
        for (String s : str.split(",")) {
            if (isNotBlank(s)) {
                list.add(Long.valueOf(s.trim()));
            }
        }
        return list;
    }
}
