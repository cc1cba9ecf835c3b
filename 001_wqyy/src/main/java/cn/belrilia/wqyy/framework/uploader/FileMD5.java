package cn.belrilia.wqyy.framework.uploader;

import cn.hutool.crypto.digest.DigestUtil;

/**
 * 文件MD5
 */
public class FileMD5 {

    /**
     * 文件内容的MD5，32位小写十六进制
     *
     * @param bytes 文件内容
     * @return MD5
     */
    public static String getFileMD5(byte[] bytes) {
        return DigestUtil.md5Hex(bytes);
    }
}
