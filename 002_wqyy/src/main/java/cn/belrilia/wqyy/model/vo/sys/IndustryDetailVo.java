/*
 * Industry node linked to its parent by id (pid) and by code (pcode), with its level, a leaf flag,
 * and the codes and names of levels one to four laid flat beside it. harmLevel and industryType
 * are integers whose values are not defined here.
 */
package cn.belrilia.wqyy.model.vo.sys;

import java.io.Serializable;

import lombok.Data;

/**
 * 行业
 */
@Data
public class IndustryDetailVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /**
     * 上级行业id
     */
    private Long pid;

    private String code;

    /**
     * 上级行业编码
     */
    private String pcode;

    private String name;

    private Integer level;

    private Boolean isLeaf;

    private String industryCode1;

    private String industryCode2;

    private String industryCode3;

    private String industryCode4;

    private String industryName1;

    private String industryName2;

    private String industryName3;

    private String industryName4;

    private Integer harmLevel;

    private Integer industryType;
}
