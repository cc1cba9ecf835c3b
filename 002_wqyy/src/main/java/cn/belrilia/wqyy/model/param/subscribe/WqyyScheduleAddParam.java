/*
 * Serializable Lombok holder naming an organization and the date to add a schedule for.
 */
package cn.belrilia.wqyy.model.param.subscribe;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class WqyyScheduleAddParam implements Serializable {

	private static final long serialVersionUID = -1048951954636889016L;

	private Long organizationId;

	private Date scheduleDate;
}
