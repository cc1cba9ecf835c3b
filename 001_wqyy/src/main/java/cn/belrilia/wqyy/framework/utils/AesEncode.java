/*
 * Decrypts the login username and password sent by the client, using AES in CBC mode with zero
 * padding and a fixed 16-byte key and iv shared with the client.
 */
package cn.belrilia.wqyy.framework.utils;

import cn.hutool.crypto.Mode;
import cn.hutool.crypto.Padding;
import cn.hutool.crypto.symmetric.AES;

import java.nio.charset.StandardCharsets;

/**
 * 登录账号、密码的AES加解密：AES/CBC/ZeroPadding，密文为Base64；与前端约定同一key和iv
 */
public class AesEncode {

    /**
     * 密钥，16位
     */
    private static final String KEY = "wqquRaeyxIzjAzh8";

    /**
     * 偏移量，16位
     */
    private static final String IV = "wqyyLoginAesIv01";

    /**
     * A new AES object is built on each call, so no cipher state is shared between request
     * threads.
     */
    private static AES aes() {
        return new AES(Mode.CBC, Padding.ZeroPadding,
                KEY.getBytes(StandardCharsets.UTF_8), IV.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * 解密
     *
     * @param data Base64密文
     * @return 明文
     */
    public static String decrypt(String data) {
        // Hutool's decryptStr accepts the ciphertext as Base64 or hex and decodes the plaintext as
        // UTF-8.
        return aes().decryptStr(data, StandardCharsets.UTF_8);
    }
}
