/*
 * Carries one complaint record for display: the complaining organization's contact details, the
 * target company, the handling person's name and phone, type, content, status, audit fields and a
 * nested organization view. The two personal fields are marked with the framework's
 * desensitization annotation as mobile phone and name.
 */
package cn.belrilia.wqyy.model.vo;

import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.wqyy.model.vo.org.WqyyOrganizationVo;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field, including the
 * nested organization view.
 */
@Data
public class WqyyComplaintVo implements Serializable {

  /**
   * A fixed value lets Java serialization accept previously serialized instances after
   * recompiling, while fields stay compatible.
   */
  private static final long serialVersionUID = -93253614038294737L;

  /**
   * id
   */
  private Long id;

  /**
   * 投诉机构Id
   */
  private Long complaintOrgId;

  /**
   * 投诉机构名称
   */
  private String orgName;

  /**
   * 投诉机构地址
   */
  private String orgAddress;

  /**
   * 投诉机构联系人
   */
  private String orgContact;

  /**
   * 投诉机构联系电话
   */
  private String orgPhone;

  /**
   * 投诉Cid
   */
  private Long complaintCid;

  /**
   * 投诉企业
   */
  private String companyName;

  /**
   * 投诉企业地址
   */
  private String companyAreaDetail;

  /**
   * 经办人电话
   */
  @Desensitization(type = DesensitizationType.MOBILE_PHONE)
  private String occManagerTel;

  /**
   * 经办人姓名
   */
  @Desensitization(type = DesensitizationType.NAME)
  private String occManagerName;

  /**
   * 投诉类型
   */
  private Integer complaintType;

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
   * 是否有效
   */
  private Boolean isValid;

  /**
   * 维权机构
   */
  private WqyyOrganizationVo wqyyOrganizationVo;
}
