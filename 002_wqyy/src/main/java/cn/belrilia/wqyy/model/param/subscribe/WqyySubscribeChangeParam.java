/*
 * Serializable Lombok holder carrying a record ID, the time of the change and the operator's ID.
 */
package cn.belrilia.wqyy.model.param.subscribe;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class WqyySubscribeChangeParam implements Serializable {
	private static final long serialVersionUID = 2825532743691739178L;
	/**
	 * 主键
	 */
	private Long id;


	/**
	 * 变更时间
	 */
	private Date changeTime;

	/**
	 * 操作人Id
	 */
	private Long operaId;
}
