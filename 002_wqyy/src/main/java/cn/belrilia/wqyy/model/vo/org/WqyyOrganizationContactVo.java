/*
 * Contact row for display, carrying the WqyyOrganizationContact fields without the audit columns,
 * plus isNowAreaConcat, which flags whether this contact belongs to the queried area. The entity
 * has no column for that flag, so it must be computed for each query.
 */
package cn.belrilia.wqyy.model.vo.org;

import java.io.Serializable;

import lombok.Data;

/**
 * 机构联系人
 */
@Data
public class WqyyOrganizationContactVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 主键id
     */
    private Long id;

    /**
     * 机构id
     */
    private Long organizationId;

    /**
     * 联系人id
     */
    private Long contactId;

    /**
     * 联系人
     */
    private String contact;

    /**
     * 联系电话
     */
    private String phone;

    /**
     * 负责区域id
     */
    private Long areaId;

    /**
     * 是否总部联系人
     */
    private Boolean isMaster;

    /**
     * 是否有效
     */
    private Boolean isValid;

    /**
     * 是否当前查询区域的联系人
     */
    private Boolean isNowAreaConcat;
}
