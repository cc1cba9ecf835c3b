/*
 * One row of an organization import: its serial position, name, code and score, plus whether it
 * failed and why.
 */
package cn.belrilia.wqyy.model.param.org;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

@Data
public class WqyyOrganizationImportModel implements Serializable {
	private static final long serialVersionUID = -8477660069720726088L;
	private Integer serial;
	private String organizationName;
	private String uscc;
	private BigDecimal organizationScore;
	/**
	 * A new row starts with no error and an empty reason.
	 */
	private Boolean haveError = false;
	private String errorReason = "";
}
