/** Stand-in for the maker's data-centre service: one node of the industry classification tree. */
package cn.belrilia.modules.datacentre.model.system;

import java.io.Serializable;

import lombok.Data;

/**
 * 行业
 */
@Data
public class IndustryModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /**
     * 上级id
     */
    private Long pid;

    /**
     * 行业代码
     */
    private String code;

    /**
     * 上级行业代码
     */
    private String pcode;

    /**
     * 行业名称
     */
    private String name;

    /**
     * 层级，1 至 4
     */
    private Integer level;

    /**
     * 是否末级
     */
    private Boolean isLeaf;

    /**
     * 各级行业代码
     */
    private String industryCode1;
    private String industryCode2;
    private String industryCode3;
    private String industryCode4;

    /**
     * 各级行业名称
     */
    private String industryName1;
    private String industryName2;
    private String industryName3;
    private String industryName4;

    /**
     * 危害程度
     */
    private Integer harmLevel;

    /**
     * 行业类别
     */
    private Integer industryType;
}
