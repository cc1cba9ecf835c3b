/*
 * Check-type row for display: the stored fields of WqyyOrganizationCheckType plus checkTypeName, a
 * label the entity has no column for, so it must be filled separately.
 */
package cn.belrilia.wqyy.model.vo.org;

import java.io.Serializable;

import lombok.Data;

/**
 * 机构检查类型
 */
@Data
public class WqyyOrganizationCheckTypeVo implements Serializable {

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
     * 检查类型
     */
    private Integer checkType;

    /**
     * 检查类型名称
     */
    private String checkTypeName;
}
