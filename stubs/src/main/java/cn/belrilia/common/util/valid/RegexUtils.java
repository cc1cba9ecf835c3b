/** Stand-in for the maker's common library: validation by regular expression. */
package cn.belrilia.common.util.valid;

import java.util.regex.Pattern;

/**
 * 正则校验工具
 */
public class RegexUtils {

    /**
     * 中国大陆手机号：1 开头，第二位 3-9，共 11 位
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 是否大陆手机号
     */
    public static boolean isValidatePhoneNumber(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }
}
