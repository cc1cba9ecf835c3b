package cn.belrilia.wqyy.service.wqyy;

import cn.belrilia.wqyy.entity.wqyy.WqyyOrganizationContact;
import cn.belrilia.wqyy.model.vo.appointment.ContactsInfo;
import cn.belrilia.wqyy.model.vo.org.WqyyOrganizationContactVo;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

/**
 * <p>
 * 第三方机构联系人表 服务类
 * </p>
 *
 */
public interface IWqyyOrganizationContactService extends IService<WqyyOrganizationContact> {
    List<ContactsInfo> getOrgContacts(Long orgId, Long zlbInfoId);

    void deleteContactInfo(Long id);

    void deleteContactInfoHard(Long id);

    /**
     * Takes a batch of organization ids plus two extra filters, shea8 and isDelete, as boxed
     * values that may be null.
     */
    List<WqyyOrganizationContactVo> getConcatListByOrgIdBatch(List<Long> companyIdList, Long shea8, Byte isDelete);

    List<WqyyOrganizationContact> selectListByCondition();

    WqyyOrganizationContactVo getConcatAreaInfo(Long id);

    /**
     * Batch form of the area lookup, keyed by a list of organization ids.
     */
    List<WqyyOrganizationContactVo> getConcatAreaInfoBatch(List<Long> organizationIdList);

    /**
     * 获取联系人区域信息
     *
     * @param contactId
     * @return
     */
    WqyyOrganizationContactVo getConcatAreaInfoByContactId(Long contactId);

    List<WqyyOrganizationContactVo> getConcatAreaListByOrgId(Long orgId);


    /**
     * Keyed by contact id, unlike deleteContactInfoHard, which takes a plain id.
     */
    void deleteContactInfoByContactIdHard(Long contactId);
}
