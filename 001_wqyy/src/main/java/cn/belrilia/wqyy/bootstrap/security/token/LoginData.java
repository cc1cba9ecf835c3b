/*
 * Serializable login result holding the principal, an access token and a refresh token. The
 * nickname, zlbUserId and loginCompany fields are never set by a constructor, so callers fill them
 * afterwards through the Lombok setters.
 */
package cn.belrilia.wqyy.bootstrap.security.token;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class LoginData implements Serializable {
    private static final long serialVersionUID = -2705629174007370436L;
    private ShiroPrincipal user;
    private String token;
    private String refreshToken;
    private String nickName;
    private String zlbUserId;
    private LoginCompany loginCompany;
    /**
     * 带用户信息的登录结果
     * @param user 用户
     * @param token token
     * @param refreshToken 刷新token
     */
    public LoginData(ShiroPrincipal user, String token, String refreshToken) {
        this.user = user;
        this.token = token;
        this.refreshToken = refreshToken;
    }
    /**
     * 仅含token的登录结果
     * @param token token
     * @param refreshToken 刷新token
     */
    public LoginData(String token, String refreshToken) {
        this.token = token;
        this.refreshToken = refreshToken;
    }

}
