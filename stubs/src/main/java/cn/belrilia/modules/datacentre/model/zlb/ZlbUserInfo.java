/** Stand-in for the maker's data-centre service: a 浙里办 account as the user-info service returns it. */
package cn.belrilia.modules.datacentre.model.zlb;

import java.io.Serializable;

import lombok.Data;

/**
 * 浙里办用户信息
 */
@Data
public class ZlbUserInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 用户类型，如 LEGAL_PERSON
     */
    private String userType;

    /**
     * 法人信息，法人账号才有
     */
    private LegalPersonInfo legalPersonInfo;
}
