/*
 * Input for confirming an appointment outcome: id selects the appointment, operaId names the
 * acting user, status gives the result and phyDate the examination day.
 */
package cn.belrilia.wqyy.model.param.subscribe;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 确认预约变更
 */
@Data
public class WqyyConfirmParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 预约主键
	 */
	private Long id;

	/**
	 * 操作人Id
	 */
	private Long operaId;

	/**
	 * 确认结果：2 体检完成，3 企业未赴约
	 */
	private Integer status;

	/**
	 * 体检日期
	 */
	private Date phyDate;
}
