/*
 * Holds the logged-in user with id, name, permission set and role set; it is serializable because
 * the Redis templates store it with JDK serialization.
 */
package cn.belrilia.wqyy.bootstrap.security.token;

import cn.belrilia.wqyy.entity.sys.SysUser;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * shiro 登录主体，登录后缓存于Redis
 */
@Data
@NoArgsConstructor
public class ShiroPrincipal implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 用户id
     */
    private Long userId;
    /**
     * 用户名
     */
    private String username;
    /**
     * 用户
     */
    private SysUser user;
    /**
     * 权限集合
     */
    private Set<String> permissionsSet = new HashSet<>();
    /**
     * 角色集合
     */
    private Set<String> roleSet = new HashSet<>();

    /**
     * 由用户构建主体
     * @param user 用户
     */
    public ShiroPrincipal(SysUser user) {
        // The user must not be null, since its id is read right away; this constructor leaves
        // username unset.
        this.user = user;
        this.userId = user.getId();
    }
}
