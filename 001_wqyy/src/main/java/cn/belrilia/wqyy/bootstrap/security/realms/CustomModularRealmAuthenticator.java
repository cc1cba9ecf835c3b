/*
 * Authenticator that hands each login to a single realm, even when several are configured.
 */
package cn.belrilia.wqyy.bootstrap.security.realms;

import java.util.Collection;

import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.pam.ModularRealmAuthenticator;
import org.apache.shiro.realm.Realm;

/**
 * @description
 *
 * Shiro登录多realm支持
 */
public class CustomModularRealmAuthenticator extends ModularRealmAuthenticator {

    /**
     * Keeps the last realm, in iteration order, whose supports accepts the token, so that realm's
     * exceptions surface directly instead of through a multi-realm strategy.
     */
    protected AuthenticationInfo doMultiRealmAuthentication(Collection<Realm> realms, AuthenticationToken token) {
        Realm finalRealm = null;
        for (Realm realm : realms) {
            if (realm.supports(token)) {
                finalRealm = realm;
            }
        }
        return super.doSingleRealmAuthentication(finalRealm, token);
    }
}
