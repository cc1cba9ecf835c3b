package cn.belrilia.wqyy.framework.uploader.m3u8;

import lombok.Data;

/**
 * 视频转码为m3u8的配置
 */
@Data
public class TranscodeConfig {

    /**
     * 每个ts切片的时长，秒
     */
    private String tsSeconds = "10";
}
