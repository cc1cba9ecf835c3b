/** Stand-in for the maker's health library: an operation-log row (table sys_log). */
package cn.belrilia.modules.health.entity.sys;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 系统日志
 */
@Data
@TableName("sys_log")
public class SysLog implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /**
     * 日志类型
     */
    private Byte type;

    /**
     * 标题
     */
    private String title;

    /**
     * 来源，取值见 LogConstans
     */
    private Byte logSource;

    /**
     * 登录名
     */
    private String username;

    /**
     * 姓名
     */
    private String fullname;

    /**
     * 企业id
     */
    private Long cid;

    /**
     * 操作IP
     */
    private String remoteIp;

    /**
     * 浏览器
     */
    private String userAgent;

    /**
     * 请求地址
     */
    private String requestUri;

    /**
     * 请求方式
     */
    private String requestMethod;

    /**
     * 请求参数
     */
    private String params;

    /**
     * 企业所在地区，不是本表的列
     */
    @TableField(exist = false)
    private SysArea sysArea;

    private Long createBy;

    private Date createDate;
}
