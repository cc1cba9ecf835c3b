package cn.belrilia.wqyy.framework.uploader;

/**
 * 上传文件参数
 */
public class UploadFileParameter {

    /**
     * 上传文件根目录（相对于本地存储目录）
     */
    public static final String FILE_PATH = "upload/";
}
