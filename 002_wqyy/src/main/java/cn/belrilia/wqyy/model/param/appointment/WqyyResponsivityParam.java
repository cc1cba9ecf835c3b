/*
 * Extends JqGridParam with filters for a searched area, the user's own area and scope flags;
 * Lombok's @Data generates accessors, equals, hashCode and toString.
 */
package cn.belrilia.wqyy.model.param.appointment;

import cn.belrilia.common.framework.jqgrid.JqGridParam;

import lombok.Data;

@Data
public class WqyyResponsivityParam extends JqGridParam {
	private static final long serialVersionUID = -624798846597063315L;
	private Long searchAreaId;
	private Byte searchAreaLevel;
	private String areaName;
	private Long userAreaId;
	private Byte userAreaLevel;
	/**
	 * These two flags start as false rather than null, unlike onlyCityLevelOrg below.
	 */
	private Boolean isCity = false;
	private Boolean isCounty = false;
	private Boolean onlyCityLevelOrg;
}
