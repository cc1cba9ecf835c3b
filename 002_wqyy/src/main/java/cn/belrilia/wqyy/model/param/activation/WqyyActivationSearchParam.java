/*
 * Carries activation search filters on top of the inherited jqGrid request fields; Lombok @Data
 * generates accessors, equals, hashCode and toString.
 */
package cn.belrilia.wqyy.model.param.activation;

import cn.belrilia.common.framework.jqgrid.JqGridParam;

import lombok.Data;

@Data
public class WqyyActivationSearchParam extends JqGridParam {

    private static final long serialVersionUID = -146760312252995737L;
    private Long    searchAreaId;
    private Byte    searchAreaLevel;
    private String  areaName;

    private Long    userAreaId;
    private Byte    userAreaLevel;
    private Integer isLogin;
    private Integer isAccess;
    private Integer disconnect;
    /**
     * The time bounds are kept as raw strings, and nothing here parses or checks their format.
     */
    private String  beginTimeStr;
    private String  endTimeStr;
    private Boolean onlyCityLevelOrg;

}
