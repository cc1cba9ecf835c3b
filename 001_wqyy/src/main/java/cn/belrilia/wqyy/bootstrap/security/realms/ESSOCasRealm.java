/*
 * Shiro realm for ESSOCasToken logins. It looks up the user by the token's zlb user id through
 * TokenService, rejects unknown or forbidden users, and returns authentication info with an empty
 * stored credential. It grants no roles or permissions.
 */
package cn.belrilia.wqyy.bootstrap.security.realms;

import cn.belrilia.wqyy.bootstrap.security.service.TokenService;
import cn.belrilia.wqyy.bootstrap.security.token.ESSOCasToken;
import cn.belrilia.wqyy.bootstrap.security.token.ShiroPrincipal;
import cn.belrilia.wqyy.entity.sys.SysUser;

import lombok.extern.slf4j.Slf4j;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.DisabledAccountException;
import org.apache.shiro.authc.SimpleAuthenticationInfo;
import org.apache.shiro.authc.UnknownAccountException;
import org.apache.shiro.authz.AuthorizationInfo;
import org.apache.shiro.realm.AuthorizingRealm;
import org.apache.shiro.subject.PrincipalCollection;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;

@Slf4j
public class ESSOCasRealm extends AuthorizingRealm {

    @Autowired
    @Lazy
    private TokenService tokenService;

    @Override
    public boolean supports(AuthenticationToken token) {
        return token instanceof ESSOCasToken;
    }

    @Override
    protected AuthenticationInfo doGetAuthenticationInfo(AuthenticationToken authenticationToken) throws AuthenticationException {
        ESSOCasToken token = (ESSOCasToken) authenticationToken;
        // Same lookup by zlb user id that ZlbCasRealm uses, so both token types resolve to the
        // same account.
        SysUser user = tokenService.getByZlbUserId(token.getZlbUserId());
        if (user == null) {
            throw new UnknownAccountException();
        }
        if (user.getIsForbidden()) {
            throw new DisabledAccountException();
        }
        String realmName = super.getName();
        // The stored credential is the empty string, so the credentials matcher compares the
        // token's credentials against "".
        return new SimpleAuthenticationInfo(new ShiroPrincipal(user), "", realmName);
    }

    @Override
    protected AuthorizationInfo doGetAuthorizationInfo(PrincipalCollection principals) {
        // Null authorization info means this realm grants no roles or permissions.
        return null;
    }
}
