/*
 * Holds shared settings as static fields: verification-code expiry and image size, token
 * lifetimes, the request header and refresh-token names, user-active flags, permission suffixes,
 * the upload file-name limit and a default password. Token lifetimes are in milliseconds, so three
 * days is 259,200,000 and four days is 345,600,000. REDIS_PRINCIPAL_TIME is MINUTES.toMinutes(30),
 * which converts minutes to minutes and so holds 30. Fields without final can be reassigned at
 * runtime by any caller.
 */
package cn.belrilia.wqyy.framework;

import java.util.concurrent.TimeUnit;

/**
 * 常量配置
 */
public class Constant {


    /**
     * 验证码过期时间
     */
    public static Integer CODE_EXPIRE_TIME = 5;

    /**
     * Token默认过期时间，3天
     */
    public static Long TOKEN_EXPIRE_TIME = TimeUnit.DAYS.toMillis(3);

    /**
     * Token自己刷新时间
     */
    public static Long TOKEN_REFRESH_TIME = TimeUnit.DAYS.toMillis(4);

    /**
     * Token密钥过期时间
     */
    public static Integer TOKEN_SECRET_EXPIRE_TIME = 4;

    /**
     * Redis中的缓存用户Session时间
     */
    public static Long REDIS_PRINCIPAL_TIME = TimeUnit.MINUTES.toMinutes(30);

    /**
     * Request Header 中Token名
     */
    public static String TOKEN_HEADER_NAME = "token";

    /**
     * refresh token 名
     */
    public static String REFRESH_TOKEN_NAME = "refreshToken";

    /**
     * 常用变量
     */
    public static Boolean TRUE = true;

    /**
     * Boxed and not final, like TRUE, so a caller can reassign it and every later reader sees the
     * new value.
     */
    public static Boolean FALSE = false;


    /**
     * 用户状态:是
     */
    public static int ACTIVE_YES = 1;

    /**
     * 用户状态:否
     */
    public static int ACTIVE_NO = 0;

    /**
     * 菜单权限：查看
     */
    public static final String permission_view_suffix = ":view";

    /**
     * 菜单权限：编辑
     */
    public static final String permission_edit_suffix = ":edit";


    /**
     * 验证码 验证码配置
     */
    /**
     * 默认验证码长度
     */
    public static final int DEFAULT_LEN = 4;

    /**
     * 默认验证码宽度
     */
    public static final int DEFAULT_WIDTH = 130;

    /**
     * 默认验证码高度
     */
    public static final int DEFAULT_HEIGHT = 48;


    /**
     * 上传文件名字最大长度
     */
    public static final int MAX_FILE_NAME_LENGTH = 128;


    /**
     * 用户默认密码
     */
    public static final String DEFAULT_PASSWORD = "CHANGE_ME";

}
