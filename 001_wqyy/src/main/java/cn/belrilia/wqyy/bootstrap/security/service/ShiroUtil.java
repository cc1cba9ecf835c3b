/*
 * Static helpers that read the Shiro subject bound to the current thread and the ShiroPrincipal it
 * holds. The user accessors go from subject to principal to user and return null as soon as one is
 * missing, so they can be called before login. The permission and role helpers use the principal
 * directly and so require a logged-in subject.
 */
package cn.belrilia.wqyy.bootstrap.security.service;

import cn.belrilia.wqyy.bootstrap.security.token.ShiroPrincipal;
import cn.belrilia.wqyy.entity.sys.SysUser;

import java.util.Set;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.subject.Subject;

/**
 * shiro 工具类
 */
public class ShiroUtil {

    public static Subject getSubject() {
        return SecurityUtils.getSubject();
    }

    public static ShiroPrincipal getShiroPrincipal() {
        Subject subject = getSubject();
        return (ShiroPrincipal) subject.getPrincipal();
    }

    public static SysUser getUserInfo() {
        ShiroPrincipal principal = getShiroPrincipal();
        if (principal != null) {
            return principal.getUser();
        }
        return null;
    }

    public static Long getUserId() {
        SysUser user = getUserInfo();
        return user != null ? user.getId() : null;
    }

    public static String getZlbUserId() {
        SysUser user = getUserInfo();
        return user != null ? user.getZlbUserId() : null;
    }

    public static String getLoginUsername() {
        SysUser user = getUserInfo();
        return user != null ? user.getUsername() : null;
    }
    
    // 获取当前登录用户所属企业ID
    public static Long getCid() {
        // The company id comes from the user held in the principal, so it is null for anonymous
        // callers and for users without a company.
        SysUser user = getUserInfo();
        return user != null ? user.getCid() : null;
    }

    /**
     * shiro 管理权限
     */
    
    public static Set<String> getPermissionSet() {
        return getShiroPrincipal().getPermissionsSet();
    }

    public static Set<String> getRoleSet() {
        return getShiroPrincipal().getRoleSet();
    }

    public static boolean hasPermission(String permissionCode) {
        // Exact membership test on the code; no wildcard permission matching is done here.
        return getPermissionSet().contains(permissionCode);
    }

    public static boolean hasRole(String roleCode) {
        return getRoleSet().contains(roleCode);
    }
}
