/*
 * Declares the third-party contract for organization data and its contacts. It covers reading,
 * saving and audit-editing organization records, listing operate records and check types, and
 * managing contacts. Contacts can be deleted with a user id or hard-deleted by contact id alone.
 * The save and audit-edit methods declare ServiceException.
 */
package cn.belrilia.wqyy.provider.third;

import cn.belrilia.wqyy.entity.wqyy.WqyyOrganizationContact;
import cn.belrilia.wqyy.model.param.org.WqyyOrganizationContactParam;
import cn.belrilia.wqyy.model.param.org.WqyyOrganizationParam;
import cn.belrilia.wqyy.model.vo.org.WqyyOrganizationContactVo;
import cn.belrilia.wqyy.model.vo.org.WqyyOrganizationVo;

import java.util.List;
import java.util.Map;

import javax.smarthse.exception.ServiceException;

public interface IWqyyOrganizationProviderToThirdService {

    WqyyOrganizationVo queryOrganizationData(Long orgId, Long userId, boolean fillAgain);

	Object insertOrUpdateOrganizationData(WqyyOrganizationParam wqyyOrganization) throws ServiceException;

    Long editDetailAuditOrgData(WqyyOrganizationParam wqyyOrganization) throws ServiceException;

    void deleteContactInfo(Long contactId, Long userId);

    List<Object> queryOperateRecord(Long orgId);

    List<Map<String, String>> queryCheckTypeList();

    WqyyOrganizationContactVo manageContactInfo(WqyyOrganizationContactParam contactParam);

    WqyyOrganizationContactVo queryContactInfo(Long contactId);

    /**
     * Takes a contact key and an organization id, and returns contact entities rather than VOs.
     */
    List<WqyyOrganizationContact> queryDbConcatListByContactPk(Long id, Long orgId);

    WqyyOrganizationContactVo queryDbConcatListByContactId(Long orgId, Long userId);

    void deleteContactInfoByContactIdHard(Long contactId);
}
