/*
 * Carries just an organization id and one date; neither field is validated here, so consumers must
 * handle null values.
 */
package cn.belrilia.wqyy.model.param.subscribe;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 排班（日、周、月视图）查询条件。orgId 由调用方传入第三方机构id，服务内换成机构主键后再查询。
 */
@Data
public class WqyyScheduleSearchParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 机构ID
	 */
	private Long orgId;

	/**
	 * 查询日期
	 */
	private Date time;
}
