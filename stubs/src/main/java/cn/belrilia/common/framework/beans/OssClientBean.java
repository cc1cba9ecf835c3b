/**
 * Stand-in for the maker's common library: the object-storage client, here over a local folder.
 * Uploads are first written under {@code local}; putting an object copies it under {@code bucket}
 * (the storage folder); {@code url} is the public address under which that folder is served.
 */
package cn.belrilia.common.framework.beans;

import cn.hutool.core.codec.Base64;
import cn.hutool.core.io.FileUtil;
import cn.hutool.crypto.digest.HmacAlgorithm;
import cn.hutool.crypto.SecureUtil;
import cn.hutool.json.JSONUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 对象存储客户端（本地目录实现）
 */
@Data
@NoArgsConstructor
public class OssClientBean {

    /**
     * 上传文件的本地暂存目录，以分隔符结尾
     */
    private String local;

    /**
     * 直传文件大小上限（字节）
     */
    private static final long MAX_SIZE = 1048576000L;

    /**
     * 对象存储目录；为空时即本地暂存目录
     */
    private String bucket;

    /**
     * 对象访问地址前缀
     */
    private String url;

    /**
     * 是否把上传文件转存到对象存储
     */
    private boolean asynch;

    /**
     * 直传签名用的 accessKeyId
     */
    private String accessKeyId;

    /**
     * 直传签名用的 accessKeySecret
     */
    private String accessKeySecret;

    /**
     * 直传签名有效秒数
     */
    private long expireSeconds = 30;


    public OssClientBean(String local, String url) {
        setLocal(local);
        this.url = url;
    }

    /**
     * 暂存目录补齐结尾分隔符，调用方直接在其后拼接相对路径
     */
    public void setLocal(String local) {
        this.local = local == null || local.endsWith("/") || local.endsWith(File.separator) ? local : local + File.separator;
    }

    /**
     * 上传对象
     *
     * @param fileName     对象文件名
     * @param file         本地文件
     * @param dir          对象目录
     * @param originalName 原始文件名
     * @param metadata     自定义元数据，可为空
     * @return 对象键（目录/文件名），即 sys_file.oss_url 所存的值
     */
    public String OSSPutObject(String fileName, File file, String dir, String originalName, Map<String, String> metadata) {
        String key = objectKey(dir, fileName);
        File target = FileUtil.file(bucketDir(), key);
        FileUtil.copy(file, target, true);
        return key;
    }

    /**
     * 对象键对应的访问地址
     */
    public String getUrl(String key) {
        if (key == null) {
            return null;
        }
        return join(url, key);
    }

    /**
     * 浏览器直传的表单签名（POST policy，HMAC-SHA1）
     *
     * @param dir 上传目录
     */
    public Map<String, String> getPostSignature(String dir) {
        long expireEndTime = System.currentTimeMillis() + expireSeconds * 1000;
        String expiration = Instant.ofEpochMilli(expireEndTime).toString();
        Map<String, Object> policy = new LinkedHashMap<>();
        policy.put("expiration", expiration);
        policy.put("conditions", Arrays.asList(
                Arrays.asList("content-length-range", 0, MAX_SIZE),
                Arrays.asList("starts-with", "$key", dir)));
        String encodedPolicy = Base64.encode(JSONUtil.toJsonStr(policy), StandardCharsets.UTF_8);
        byte[] secret = (accessKeySecret == null ? "" : accessKeySecret).getBytes(StandardCharsets.UTF_8);
        String signature = Base64.encode(SecureUtil.hmac(HmacAlgorithm.HmacSHA1, secret).digest(encodedPolicy));

        Map<String, String> result = new HashMap<>();
        result.put("accessid", accessKeyId);
        result.put("policy", encodedPolicy);
        result.put("signature", signature);
        result.put("dir", dir);
        result.put("host", url);
        result.put("expire", String.valueOf(expireEndTime / 1000));
        return result;
    }

    private String bucketDir() {
        return bucket == null || bucket.isEmpty() ? local : bucket;
    }

    private static String objectKey(String dir, String fileName) {
        String d = dir == null ? "" : dir.replace("\\", "/");
        return join(d, fileName);
    }

    private static String join(String base, String path) {
        if (base == null || base.isEmpty()) {
            return path;
        }
        String b = base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
        String p = path.startsWith("/") ? path.substring(1) : path;
        return b + "/" + p;
    }
}
