/*
 * Shiro token created by the legal-person login, carrying the company name, unified social id and
 * zlbUserId. The company name is the principal and the credentials are always an empty string, so
 * the token holds no password.
 */
package cn.belrilia.wqyy.bootstrap.security.token;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.apache.shiro.authc.AuthenticationToken;

@Getter
@Setter
@NoArgsConstructor
public class ZlbCasToken implements AuthenticationToken {
    private static final long serialVersionUID = 6310463738250614499L;
    private String companyName;
    private String unifiedSocialId;
    private String zlbUserId;
    public ZlbCasToken(String companyName,String unifiedSocialId, String zlbUserId){
        this.companyName = companyName;
        this.unifiedSocialId = unifiedSocialId;
        this.zlbUserId = zlbUserId;
    }

    @Override
    public Object getPrincipal() {
        // Two companies with the same name yield the same principal; the unified social id stays
        // available through its getter to tell them apart.
        return companyName;
    }

    @Override
    public Object getCredentials() {
        return "";
    }
}
