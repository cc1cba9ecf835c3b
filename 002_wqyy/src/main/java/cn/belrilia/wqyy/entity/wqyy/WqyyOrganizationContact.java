/*
 * Contact person of an organization for one responsibility area. A contact covering several areas
 * appears as several rows that share contactId while each keeps its own id, so anything that lists
 * distinct people must group on contactId. isMaster marks the headquarters contact.
 */
package cn.belrilia.wqyy.entity.wqyy;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * <p>
 *  机构联系人
 * </p>
 */
@Data
public class WqyyOrganizationContact implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 主键id
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * 机构id（wqyy_organization 主键）
     */
    private Long organizationId;

    /**
     * 联系人id，同一联系人负责多个区域时各行共用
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
     * 是否总部（主）联系人
     */
    private Boolean isMaster;

    /**
     * 是否有效
     */
    private Boolean isValid;

    /**
     * 创建者
     */
    private String createBy;

    /**
     * 创建日期
     */
    private Date createDate;

    /**
     * 更新者
     */
    private String updatedBy;

}
