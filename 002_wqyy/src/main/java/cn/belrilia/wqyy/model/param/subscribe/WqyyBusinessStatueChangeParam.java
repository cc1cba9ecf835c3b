/*
 * Serializable Lombok holder pairing an organization ID and a schedule date with an integer status
 * code.
 */
package cn.belrilia.wqyy.model.param.subscribe;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class WqyyBusinessStatueChangeParam implements Serializable {
	private static final long serialVersionUID = 5329939283278921822L;
	/**
	 * 机构ID
	 */
	private Long organizationId;

	/**
	 * 预定日期
	 */
	private Date scheduleDate;

	/**
	 * 当前状态
	 */
	private Integer businessStatus;
}
