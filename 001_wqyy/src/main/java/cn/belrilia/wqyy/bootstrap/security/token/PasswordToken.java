/*
 * Shiro username/password token that takes an optional company id; a non-blank company id replaces
 * the username as the login name.
 */
package cn.belrilia.wqyy.bootstrap.security.token;

import cn.hutool.core.util.StrUtil;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.apache.shiro.authc.UsernamePasswordToken;

@Getter
@Setter
@NoArgsConstructor
public class PasswordToken extends UsernamePasswordToken {
    private static final long serialVersionUID = 1795833011374373298L;
    //公司id
    private String cid;

    // 传入公司id时以公司id作为登录名
    public PasswordToken(final String username, final String password, final String cid) {
        // Example: username "user1" with cid "12" logs in as "12", while a cid that is null, empty
        // or only spaces keeps "user1". This constructor does not assign the cid field.
        super((StrUtil.isBlank(cid) ? username : cid), password);
    }

    public PasswordToken(final String username, final String password, final boolean rememberMe, final String host) {
        super(username, password, rememberMe, host);
    }
}
