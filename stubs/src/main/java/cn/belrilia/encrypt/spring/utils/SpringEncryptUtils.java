/**
 * Stand-in for the maker's encryption library: reversible field encryption (AES/ECB/PKCS5Padding,
 * Base64 text) with one fixed key.
 */
package cn.belrilia.encrypt.spring.utils;

import cn.hutool.crypto.SecureUtil;
import cn.hutool.crypto.symmetric.AES;

import java.nio.charset.StandardCharsets;

/**
 * 字段加密工具
 */
public class SpringEncryptUtils {

    /**
     * 默认密钥（16字节）
     */
    public static final String DEFAULT_KEY = "wqyy-encrypt-key";

    private static final AES aes = SecureUtil.aes(DEFAULT_KEY.getBytes(StandardCharsets.UTF_8));

    /**
     * 加密，同一明文得到同一密文
     */
    public static String encrypt(String content) {
        return aes.encryptBase64(content, StandardCharsets.UTF_8);
    }
}
