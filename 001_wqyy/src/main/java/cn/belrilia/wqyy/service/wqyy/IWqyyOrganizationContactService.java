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
    List<ContactsInfo> getOrgContacts(Long orgId, Long orgCantactAreaId);

    void deleteContactInfo(Long id);

    void deleteContactInfoHard(Long id);

    /**
     * Takes a batch of organization ids plus two extra values, nowAreaId and source, as boxed
     * values that may be null.
     */
    List<WqyyOrganizationContactVo> getConcatListByOrgIdBatch(List<Long> orgIdList, Long nowAreaId, Byte source);

    List<WqyyOrganizationContact> selectListByCondition();

    WqyyOrganizationContactVo getConcatAreaInfo(Long id);

    /**
     * Batch form of the area lookup, keyed by a list of contact primary keys.
     */
    List<WqyyOrganizationContactVo> getConcatAreaInfoBatch(List<Long> concatPkIdList);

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
