/** Stand-in for the maker's data-centre service: the legal-person part of a 浙里办 account. */
package cn.belrilia.modules.datacentre.model.zlb;

import java.io.Serializable;

import lombok.Data;

/**
 * 浙里办法人信息
 */
@Data
public class LegalPersonInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 单位名称
     */
    private String name;

    /**
     * 统一社会信用代码
     */
    private String unifiedSocialId;
}
