/*
 * Shiro realm for username and password logins whose username and password arrive AES-encrypted.
 * It decrypts and trims both, replaces the token's password with its MD5 digest, and looks up the
 * user either by cid or by the re-encrypted username. It then returns the stored password and
 * hex-decoded salt, so that Shiro's credentials matcher can compare them with the rewritten token.
 */
package cn.belrilia.wqyy.bootstrap.security.realms;

import cn.hutool.core.util.NumberUtil;
import cn.belrilia.common.util.Encodes;
import cn.belrilia.common.util.MD5Utils;
import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.wqyy.bootstrap.security.service.TokenService;
import cn.belrilia.wqyy.bootstrap.security.token.PasswordToken;
import cn.belrilia.wqyy.bootstrap.security.token.ShiroPrincipal;
import cn.belrilia.wqyy.entity.sys.SysUser;
import cn.belrilia.wqyy.framework.utils.AesEncode;

import lombok.SneakyThrows;
import lombok.extern.slf4j.Slf4j;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.DisabledAccountException;
import org.apache.shiro.authc.SimpleAuthenticationInfo;
import org.apache.shiro.authc.UnknownAccountException;
import org.apache.shiro.authc.UsernamePasswordToken;
import org.apache.shiro.authz.AuthorizationInfo;
import org.apache.shiro.lang.util.ByteSource;
import org.apache.shiro.realm.AuthorizingRealm;
import org.apache.shiro.subject.PrincipalCollection;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;

@Slf4j
public class PasswordRealm extends AuthorizingRealm {

    @Autowired
    @Lazy
    private TokenService tokenService;

    @Override
    public boolean supports(AuthenticationToken token) {
        return token instanceof UsernamePasswordToken;
    }

    /**
     * Checked exceptions from decryption or encryption escape undeclared.
     */
    @Override
    @SneakyThrows
    protected AuthenticationInfo doGetAuthenticationInfo(AuthenticationToken authenticationToken) throws AuthenticationException {
        // The cast assumes the submitted UsernamePasswordToken is a PasswordToken.
        PasswordToken token = (PasswordToken) authenticationToken;
        // 解密
        String decryptedPassword = AesEncode.decrypt(String.valueOf(token.getPassword())).trim();
        // Md5
        String md5Password = MD5Utils.getMD5String(decryptedPassword);
        // The token is changed in place, so the later credentials match sees the MD5 string, not
        // the plaintext or the ciphertext.
        token.setPassword(md5Password.toCharArray());

        String decryptedUsername = AesEncode.decrypt(String.valueOf(token.getUsername())).trim();
        SysUser user;
        // 纯数字账号按cid查询管理员，否则按加密后的用户名查询
        if (NumberUtil.isNumber(decryptedUsername)) {
            // For example, "123" becomes 123L and is looked up as a manager's cid.
            user = tokenService.getManagerByCid(Long.valueOf(decryptedUsername));
        } else {
            // Usernames are stored encrypted, so the lookup matches only when
            // SpringEncryptUtils.encrypt yields the same ciphertext that was stored.
            user = tokenService.getByUsername(SpringEncryptUtils.encrypt(decryptedUsername));
        }
        if (user == null) {
            throw new UnknownAccountException();
        }
        if (user.getIsForbidden()) {
            throw new DisabledAccountException();
        }

        // The stored password value that the matcher compares with the MD5 token password and the
        // salt.
        Object credentials = user.getPassword();
        String realmName = super.getName();
        //传入加盐之后的key
        ByteSource credentialsSalt = ByteSource.Util.bytes(Encodes.hexDecode(user.getSalt()));
        ShiroPrincipal principal = new ShiroPrincipal(user);
        return new SimpleAuthenticationInfo(principal, credentials, credentialsSalt, realmName);
    }

    @Override
    protected AuthorizationInfo doGetAuthorizationInfo(PrincipalCollection principals) {
        // Null authorization info means this realm grants no roles or permissions.
        return null;
    }
}
