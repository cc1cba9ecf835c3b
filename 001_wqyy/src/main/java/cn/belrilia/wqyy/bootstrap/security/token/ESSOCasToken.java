/*
 * Shiro authentication token that carries a company name, a uniscid and a zlbUserId. The company
 * name is the principal and the credentials are always an empty string, so the token carries no
 * secret.
 */
package cn.belrilia.wqyy.bootstrap.security.token;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.apache.shiro.authc.AuthenticationToken;

@Getter
@Setter
@NoArgsConstructor
public class ESSOCasToken implements AuthenticationToken {
    private static final long serialVersionUID = 6310463738250614499L;
    private String companyName;
    private String uniscid;
    private String zlbUserId;
    public ESSOCasToken(String companyName,String uniscid, String zlbUserId){
        this.companyName = companyName;
        this.uniscid = uniscid;
        this.zlbUserId = zlbUserId;
    }

    @Override
    public Object getPrincipal() {
        // The principal is only the company name; uniscid and zlbUserId must be read through their
        // getters.
        return companyName;
    }

    @Override
    public Object getCredentials() {
        return "";
    }
}
