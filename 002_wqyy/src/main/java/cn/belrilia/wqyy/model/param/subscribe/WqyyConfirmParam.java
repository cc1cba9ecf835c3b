package cn.belrilia.wqyy.model.param.subscribe;

import java.io.Serializable;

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
}
