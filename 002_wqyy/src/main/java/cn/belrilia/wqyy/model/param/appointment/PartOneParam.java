/*
 * Request body for the first booking step, checked by Jakarta Bean Validation when the caller
 * validates it. type, orgId and orgCantactAreaId must be non-null, the four company and contact
 * strings need non-whitespace text, and items must be a non-empty list. Each failure reports its
 * own message. appointmentId carries no constraint, so it may be null on a new booking. The fields
 * mirror WqyyAppointment, apart from cid and unifiedSocialCc.
 */
package cn.belrilia.wqyy.model.param.appointment;

import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotEmpty;
import jakarta.validation.constraints.NotNull;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 预约第一步：预约类型、企业信息、机构与预约项目。appointmentId 有值时为修改。
 */
@Data
public class PartOneParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 预约id，修改时传入
     */
    private Long appointmentId;

    /**
     * 预约类型
     */
    @NotNull(message = "预约类型不能为空")
    private Integer type;

    /**
     * 公司名称
     */
    @NotBlank(message = "公司名称不能为空")
    private String companyName;

    /**
     * 公司地址
     */
    @NotBlank(message = "公司地址不能为空")
    private String companyAddress;

    /**
     * 联系人
     */
    @NotBlank(message = "联系人不能为空")
    private String contactName;

    /**
     * 联系电话
     */
    @NotBlank(message = "联系电话不能为空")
    private String contactTel;

    /**
     * 服务站id
     */
    @NotNull(message = "预约机构不能为空")
    private Long orgId;

    /**
     * 服务站联系区域id
     */
    @NotNull(message = "联系区域不能为空")
    private Long orgCantactAreaId;

    /**
     * 预约项目
     */
    @NotEmpty(message = "预约项目不能为空")
    private List<ItemInfo> items;
}
