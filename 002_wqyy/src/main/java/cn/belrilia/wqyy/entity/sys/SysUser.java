/*
 * User account tied to its company through cid, storing a salted password hash with its hex salt,
 * a disabled flag and an optional bound external user id. Lombok @Data supplies accessors, equals
 * and hashCode, and Serializable lets the object be written to a cache.
 */
package cn.belrilia.wqyy.entity.sys;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * <p>
 *  用户（企业账号），登录后随主体缓存于Redis
 * </p>
 */
@Data
public class SysUser implements Serializable {

    /**
     * A fixed serial version keeps serialized copies of this user readable after compatible field
     * changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 用户id
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * 所属企业id
     */
    private Long cid;

    /**
     * 用户名
     */
    private String username;

    /**
     * 姓名
     */
    private String name;

    /**
     * 密码（md5）
     */
    private String password;

    /**
     * 盐（十六进制）
     */
    private String salt;

    /**
     * 是否禁用
     */
    private Boolean isForbidden;

    /**
     * 绑定的浙里办userId
     */
    private String zlbUserId;

    /**
     * 更新日期
     */
    private Date updateDate;

}
