/*
 * Adds organization, keyword and status filters to JqGridParam's paging fields; @Data's equals and
 * hashCode ignore the inherited fields.
 */
package cn.belrilia.wqyy.model.param.subscribe;

import cn.belrilia.common.framework.jqgrid.JqGridParam;

import lombok.Data;

/**
 * 预约列表查询条件，分页排序字段继承自 JqGridParam。
 */
@Data
public class WqyySubscribeSearchParam extends JqGridParam {

	private static final long serialVersionUID = 1L;

	/**
	 * 机构ID（第三方机构id）
	 */
	private Long orgId;

	/**
	 * 关键字：单位名称或统一社会信用代码
	 */
	private String keyWord;

	/**
	 * 预约状态
	 */
	private Integer status;
}
