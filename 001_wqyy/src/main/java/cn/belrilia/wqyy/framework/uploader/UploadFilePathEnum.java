package cn.belrilia.wqyy.framework.uploader;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 上传文件的模块目录
 */
@Getter
@AllArgsConstructor
public enum UploadFilePathEnum {

    /**
     * 通用
     */
    Common("common");

    /**
     * 目录名
     */
    private final String path;
}
