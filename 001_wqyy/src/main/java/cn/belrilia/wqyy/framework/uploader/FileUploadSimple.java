/*
 * Names uploaded files and their folders: a yyyyMMdd folder for the current day, and a Hutool
 * snowflake id string as the name, with an optional suffix.
 */
package cn.belrilia.wqyy.framework.uploader;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.IdUtil;
import cn.hutool.core.util.StrUtil;

import java.util.Date;

/**
 * 上传文件的命名与日期目录
 */
public class FileUploadSimple {

    /**
     * 日期目录，yyyyMMdd
     */
    public static String getDatePath() {
        return DateUtil.format(new Date(), "yyyyMMdd");
    }

    /**
     * 数字文件名（不含后缀），用作文件名或目录名
     */
    public static String getNumberFile() {
        // Hutool's snowflake id as a decimal string.
        return IdUtil.getSnowflakeNextIdStr();
    }

    /**
     * 数字文件名加后缀
     *
     * @param suffix 后缀，不含点
     * @return 文件名
     */
    public static String getNumberName(String suffix) {
        String name = getNumberFile();
        // A null or empty suffix gives the bare id, while "mp4" gives the id followed by ".mp4".
        return StrUtil.isEmpty(suffix) ? name : name + "." + suffix;
    }
}
