/** Stand-in for the maker's common library: file helpers for uploaded files. */
package cn.belrilia.common.framework.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.springframework.web.multipart.MultipartFile;

/**
 * 文件工具
 */
public class FileUtil {

    /**
     * 把上传的文件写到指定路径，目录不存在时创建
     *
     * @param file     上传的文件
     * @param fullPath 目标文件全路径
     * @return 写入的文件
     */
    public static File writeFromStream(MultipartFile file, String fullPath) throws IOException {
        try (InputStream in = file.getInputStream()) {
            return cn.hutool.core.io.FileUtil.writeFromStream(in, fullPath);
        }
    }
}
