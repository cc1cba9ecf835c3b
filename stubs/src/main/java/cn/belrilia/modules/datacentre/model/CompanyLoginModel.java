/** Stand-in for the maker's data-centre service: a company a user may log in as, listed by credit code. */
package cn.belrilia.modules.datacentre.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 登录可选企业
 */
@Data
public class CompanyLoginModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 企业id（cid）
     */
    private Long id;

    /**
     * 企业名称
     */
    private String name;

    /**
     * 统一社会信用代码
     */
    private String unifiedSocialCc;
}
