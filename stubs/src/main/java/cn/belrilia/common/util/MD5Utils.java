/** Stand-in for the maker's common library: MD5 digests. */
package cn.belrilia.common.util;

import cn.hutool.crypto.SecureUtil;

/**
 * MD5 工具
 */
public class MD5Utils {

    /**
     * 字符串（UTF-8）的 MD5，小写十六进制
     */
    public static String getMD5String(String s) {
        return SecureUtil.md5(s);
    }
}
