/** Stand-in for the maker's data-centre service: an uploaded file's record (table sys_file). */
package cn.belrilia.modules.datacentre.model.system;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;

/**
 * 系统附件
 */
@Data
@TableName("sys_file")
public class SysFileModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /**
     * 企业id
     */
    private Long cid;

    /**
     * 来源，取值见 FileResourceEnum
     */
    private Integer resource;

    /**
     * 原始文件名
     */
    private String fileName;

    /**
     * 文件大小（字节）
     */
    private String fileSize;

    /**
     * 扩展名
     */
    private String fileExt;

    /**
     * 文件MD5
     */
    private String fileHash;

    /**
     * 上传者IP
     */
    private String creatorIp;

    /**
     * 对象存储键（目录/文件名）
     */
    private String ossUrl;

    /**
     * 完整访问地址，不存库
     */
    @TableField(exist = false)
    private String fullOssurl;

    private Long createBy;

    private Long updateBy;
}
