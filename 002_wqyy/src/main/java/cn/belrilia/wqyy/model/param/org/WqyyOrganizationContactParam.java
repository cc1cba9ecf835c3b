/*
 * Input for saving an organization contact, shaped like WqyyOrganizationContact. It adds
 * areaIdList next to the single areaId and carries the caller's organization and user ids in the
 * two currentLogin fields. It has no organizationId field of its own.
 */
package cn.belrilia.wqyy.model.param.org;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * <p>机构联系人入参对象</p>
 */
@Data
public class WqyyOrganizationContactParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 主键id
     */
    private Long id;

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
     * 负责区域id列表
     */
    private List<Long> areaIdList;

    /**
     * 是否总部联系人
     */
    private Boolean isMaster;

    /**
     * 是否有效
     */
    private Boolean isValid;

    /**
     * 当前登录用户机构id
     */
    private Long currentLoginOrgId;

    /**
     * 当前登录用户id
     */
    private Long currentLoginUserId;
}
