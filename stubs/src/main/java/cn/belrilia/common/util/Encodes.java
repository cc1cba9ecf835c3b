/** Stand-in for the maker's common library: encoding helpers. */
package cn.belrilia.common.util;

import cn.hutool.core.util.HexUtil;

/**
 * 编码工具
 */
public class Encodes {

    /**
     * 十六进制字符串解码为字节
     */
    public static byte[] hexDecode(String input) {
        return HexUtil.decodeHex(input);
    }
}
