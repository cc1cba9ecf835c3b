/*
 * Company name, address, contact and credit code returned to the client; the first four match
 * PartOneParam fields, while unifiedSocialCc has no counterpart there but is stored on
 * WqyyAppointment.
 */
package cn.belrilia.wqyy.model.vo.appointment;

import java.io.Serializable;

import lombok.Data;

/**
 * @Description 申请企业基本信息，预填预约第一步
 **/
@Data
public class CompanyBaseInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 公司名称
     */
    private String companyName;

    /**
     * 公司地址
     */
    private String companyAddress;

    /**
     * 联系人
     */
    private String contactName;

    /**
     * 联系电话
     */
    private String contactTel;

    /**
     * 统一社会信用代码
     */
    private String unifiedSocialCc;
}
