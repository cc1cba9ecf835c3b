/*
 * Serializable Lombok holder for an organization ID and three threshold counts.
 */
package cn.belrilia.wqyy.model.param.subscribe;

import java.io.Serializable;

import lombok.Data;

@Data
public class WqyyOrgChangeParam implements Serializable {
	private static final long serialVersionUID = 5329939283278921822L;
	/**
	 * 机构ID
	 */
	private Long orgId;

	/**
	 * 安全人数临界点
	 */
	private Integer forbiddenLineOfPeople = 0;

	/**
	 * 安全场所临界点
	 */
	private Integer forbiddenLineOfEnterprises = 0;

	/**
	 * 安全车辆临界点
	 */
	private Integer forbiddenLineOfVehicles = 0;
}
