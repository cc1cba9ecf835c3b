/*
 * Name and phone only, a reduced view of WqyyOrganizationContact's contact and phone fields.
 */
package cn.belrilia.wqyy.model.vo.appointment;

import java.io.Serializable;

import lombok.Data;

/**
 * @Description 预约机构在联系区域的联系人
 **/
@Data
public class ContactsInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 联系人
     */
    private String contact;

    /**
     * 联系电话
     */
    private String phone;
}
