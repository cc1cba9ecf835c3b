/*
 * Builds Redis key strings: each key is the WQYY prefix, then a fixed segment naming its purpose,
 * then the caller's value. The two getLoginUserKey overloads share the LOGIN:USER: segment, so a
 * username "42" and user id 42 map to the same key.
 */
package cn.belrilia.wqyy.framework;

import cn.hutool.crypto.digest.MD5;

public class RedisKey {

    public static String WQYY = "WQYY:";


    public static String getRegisterCodeKey(String email) {
        return WQYY + "REGISTER:CODE:" + email;
    }

    public static String getLoginCodeKey(String phone) {
        return WQYY + "LOGIN:CODE:" + phone;
    }

    public static String getModifyPasswordCodeKey(String phone) {
        return WQYY + "MODIFY:PWD:CODE:" + phone;
    }

    public static String getVCodeKey(String key) {
        return WQYY + "VCODE:" + key;
    }

    public static String getEmailCodeKey(String key) {
        return WQYY + "EMAIL:CODE:" + key;
    }

    public static String getLoginUserKey(String username) {
        return WQYY + "LOGIN:USER:" + username;
    }

    public static String getLoginUserKey(Long userId) {
        return WQYY + "LOGIN:USER:" + userId;
    }

    /**
     * The three values are joined with no separator and hashed to a 32-character hex MD5, so the
     * key length stays fixed; "a"+"bc" and "ab"+"c" give the same key.
     */
    public static String getRequestLimitKey(String ip, String servletPath, String param) {
        return WQYY + "LIMIT:" + MD5.create().digestHex(ip + servletPath + param);
    }

    public static String getForbiddenKey(Long userId) {
        return WQYY + "FORBIDDEN:USER:" + userId;
    }
}
