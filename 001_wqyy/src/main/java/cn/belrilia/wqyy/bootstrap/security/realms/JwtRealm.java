/*
 * Shiro realm for the BearerToken that JwtFilter submits. The token's signature and expiry are
 * already checked before login, so authentication only loads the principal from TokenService by
 * the user id in the token. Authorization copies that principal's permission and role sets into
 * the authorization info.
 */
package cn.belrilia.wqyy.bootstrap.security.realms;

import cn.belrilia.wqyy.bootstrap.security.service.TokenService;
import cn.belrilia.wqyy.bootstrap.security.token.ShiroPrincipal;
import cn.belrilia.wqyy.framework.utils.JwtUtil;

import lombok.extern.slf4j.Slf4j;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.BearerToken;
import org.apache.shiro.authc.SimpleAuthenticationInfo;
import org.apache.shiro.authz.AuthorizationInfo;
import org.apache.shiro.authz.SimpleAuthorizationInfo;
import org.apache.shiro.realm.AuthorizingRealm;
import org.apache.shiro.subject.PrincipalCollection;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;

/**
 * @description jwt认证Realm
 */
@Slf4j
public class JwtRealm extends AuthorizingRealm {

    /**
     * The injection is optional and lazy; the first authentication resolves the TokenService bean.
     */
    @Autowired(required = false)
    @Lazy
    private TokenService tokenService;

    @Override
    public boolean supports(AuthenticationToken token) {
        return token instanceof BearerToken;
    }

    /**
     * 认证
     */
    @Override
    protected AuthenticationInfo doGetAuthenticationInfo(AuthenticationToken authenticationToken) throws AuthenticationException {
        BearerToken bearerToken = (BearerToken) authenticationToken;
        String token = bearerToken.getToken();
        // The username is decoded only for this debug line.
        log.debug("username：{} - token auth start...", JwtUtil.getUsername(token));
        // TokenService builds the principal from the user id carried in the token.
        ShiroPrincipal principal = tokenService.getLoginUser(JwtUtil.getUserId(token));
        // The token itself serves as the stored credential, so a matcher that compares for
        // equality accepts the submitted BearerToken.
        return new SimpleAuthenticationInfo(principal, token, getName());
    }

    /**
     * 授权
     */
    @Override
    protected AuthorizationInfo doGetAuthorizationInfo(PrincipalCollection principals) {
        SimpleAuthorizationInfo info = new SimpleAuthorizationInfo();
        // Picks this realm's principal from the collection, falling back to the primary principal.
        Object obj = super.getAvailablePrincipal(principals);
        // Any other principal type yields empty info, so its checks find no roles or permissions.
        if(obj instanceof ShiroPrincipal){
            ShiroPrincipal principal = (ShiroPrincipal) obj;
            info.setStringPermissions(principal.getPermissionsSet());
            info.setRoles(principal.getRoleSet());
        }
        return info;
    }
}
