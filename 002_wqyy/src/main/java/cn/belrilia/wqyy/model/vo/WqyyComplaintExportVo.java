/*
 * Holds one complaint as a flat export record: the complaining organization's details, the
 * complaining company's details and contacts, the complaint type, content and status, audit
 * fields, and a nested organization object. Lombok's @Data generates the accessors, equals,
 * hashCode and toString. The organization contact's name and phone carry desensitization markers
 * of the NAME and MOBILE_PHONE types, while the company contact fields carry none.
 */
package cn.belrilia.wqyy.model.vo;

import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.wqyy.model.vo.org.WqyyOrganizationVo;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 投诉表描述：CONTROLLER对象-导出
 */
@Data
public class WqyyComplaintExportVo implements Serializable {
    /**
     * Pinning this value keeps serialized instances readable after compatible field changes, and
     * changing it makes older streams fail with InvalidClassException. Java serialization also
     * needs the nested organization object to be serializable whenever it is set.
     */
    private static final long serialVersionUID = -93253614038294737L;

    /**
     * 主键
     */
    private Long id;
    /**
     * 投诉组织ID
     */
    private Long complaintOrgId;
    /**
     * 投诉组织名称
     */
    private String orgName;
    /**
     * 组织地址
     */
    private String orgAddress;
    /**
     * 组织联系人
     */
    @Desensitization(type = DesensitizationType.NAME)
    private String orgContact;
    /**
     * 组织电话
     */
    @Desensitization(type = DesensitizationType.MOBILE_PHONE)
    private String orgPhone;
    /**
     * 投诉公司ID
     */
    private Long complaintCid;
    /**
     * 投诉公司名称
     */
    private String companyName;
    /**
     * 投诉公司地址
     */
    private String companyAreaDetail;
    /**
     * 投诉联系电话
     */
    private String occManagerTel;
    /**
     * 投诉联系人
     */
    private String occManagerName;
    /**
     * 投诉类型
     */
    private String complaintType;
    /**
     * 投诉内容
     */
    private String complaintContent;
    /**
     * 状态
     */
    private Integer status;
    /**
     * 创建人
     */
    private Long createBy;
    /**
     * 创建时间
     */
    private Date createDate;
    /**
     * 修改人
     */
    private Long updateBy;
    /**
     * 修改时间
     */
    private Date updateDate;
    /**
     * 标识
     */
    private Boolean isValid;

    /**
     * 投诉的组织信息
     */
    private WqyyOrganizationVo wqyyOrganizationVo;
}
