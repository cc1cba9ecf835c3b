/*
 * Reads and deletes organization contacts, resolving area data through a remote Dubbo area service
 * and custom mapper statements. Single-id methods return null or do nothing for a null id, and
 * list methods return an empty list for null or empty input without calling the mapper. The batch
 * lookup merges regular and master contacts, flags those in the current area, and keeps one entry
 * per organization and contact id pair. The delete methods override the class's read-only
 * transaction; the soft and the two hard variants call different mapper statements.
 */
package cn.belrilia.wqyy.service.wqyy.impl;

import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.platform.model.AreaModel;
import cn.belrilia.wqyy.dao.wqyy.WqyyOrganizationContactMapper;
import cn.belrilia.wqyy.entity.wqyy.WqyyOrganizationContact;
import cn.belrilia.wqyy.model.vo.appointment.ContactsInfo;
import cn.belrilia.wqyy.model.vo.org.WqyyOrganizationContactVo;
import cn.belrilia.wqyy.service.wqyy.IWqyyOrganizationContactService;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.TreeSet;
import java.util.stream.Collectors;

import lombok.NoArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(readOnly = true)
@NoArgsConstructor
public class WqyyOrganizationContactServiceImpl extends ServiceImpl<WqyyOrganizationContactMapper, WqyyOrganizationContact> implements IWqyyOrganizationContactService {
    /**
     * Filled by Dubbo field injection rather than a constructor, since the class has only a
     * no-argument constructor; the reference asks for version 1.0.0 of the provider.
     */
    @DubboReference(version = "1.0.0")
    private ISysAreaProvideService sysAreaProvideService;

    @Override
    public List<ContactsInfo> getOrgContacts(Long orgId, Long orgCantactAreaId) {
        // The contact area is resolved remotely first so that the query can filter by that area's
        // id and level; if the area service returns null for the id, the following line throws a
        // NullPointerException.
        AreaModel areaById = sysAreaProvideService.getAreaById(orgCantactAreaId);
        return baseMapper.getOrgContacts(orgId, areaById.getId(), areaById.getLevel());
    }

    @Override
    @Transactional(readOnly = false)
    public void deleteContactInfo(Long concatId) {
        // A null id returns before the mapper is called, so nothing is deleted; the hard-delete
        // variants below use the same guard.
        if (concatId == null) {
            return;
        }
        baseMapper.deleteContactInfo(concatId);
    }

    @Override
    @Transactional(readOnly = false)
    public void deleteContactInfoHard(Long concatId) {
        if (concatId == null) {
            return;
        }
        baseMapper.deleteContactInfoHard(concatId);
    }

    @Override
    public List<WqyyOrganizationContactVo> getConcatListByOrgIdBatch(List<Long> orgIdList, Long nowAreaId, Byte source) {
        if (orgIdList == null || orgIdList.isEmpty()) {
            return Collections.emptyList();
        }
        // Regular contacts are fetched first; when the mapper returns null the method stops here,
        // and master contacts are never queried.
        List<WqyyOrganizationContactVo> concatList = baseMapper.getConcatListByOrgIdBatch(orgIdList, source);
        if (concatList == null) {
            return Collections.emptyList();
        }

        // Master contacts are fetched for the same organizations and source, and they follow the
        // regular contacts in the merged list.
        List<WqyyOrganizationContactVo> masterConcatList = baseMapper.getMasterConcatListByOrgIdBatch(orgIdList, source);
        // addAll appends into the mapper's own result, so that list must be modifiable and the
        // master list must be non-null. Every merged contact then gets its current-area flag; if
        // nowAreaId is null, contacts with a null area id are flagged true. The TreeSet keeps the
        // first contact for each key, so a regular row wins over a master row with the same ids.
        // Because the key is compared as a string, org 12 contact 3 ("12_3") sorts before org 2
        // contact 1 ("2_1").
        concatList.addAll(masterConcatList);

        // de-duplicate by organization id + contact id
        return concatList.stream()
                .peek(c -> c.setIsNowAreaConcat(Objects.equals(nowAreaId, c.getAreaId())))
                .collect(Collectors.collectingAndThen(Collectors.toCollection(() ->
                        new TreeSet<>(Comparator.comparing(o -> o.getOrganizationId() + "_" + o.getId()))), ArrayList::new));
    }

    @Override
    public List<WqyyOrganizationContact> selectListByCondition() {
        return null;
    }

    @Override
    public WqyyOrganizationContactVo getConcatAreaInfo(Long concatPkId) {
        if (concatPkId == null) {
            return null;
        }
        return baseMapper.getConcatAreaInfo(concatPkId);
    }

    @Override
    public List<WqyyOrganizationContactVo> getConcatAreaInfoBatch(List<Long> concatPkIdList) {
        // Unlike the other batch lookups in this class, the mapper result is returned as is, with
        // no null-to-empty conversion.
        if (concatPkIdList == null || concatPkIdList.isEmpty()) {
            return Collections.emptyList();
        }
        return baseMapper.getConcatAreaInfoBatch(concatPkIdList);
    }

    @Override
    public WqyyOrganizationContactVo getConcatAreaInfoByContactId(Long contactId) {
        if (contactId == null) {
            return null;
        }
        return baseMapper.getConcatAreaInfoByContactId(contactId);
    }

    @Override
    public List<WqyyOrganizationContactVo> getConcatAreaListByOrgId(Long orgId) {
        // A null organization id yields an empty list, while the single-id lookups above return
        // null for a null id.
        if (orgId == null) {
            return Collections.emptyList();
        }
        return baseMapper.getConcatAreaListByOrgId(orgId);
    }

    @Override
    @Transactional(readOnly = false)
    public void deleteContactInfoByContactIdHard(Long concatId) {
        if (concatId == null) {
            return;
        }
        baseMapper.deleteContactInfoByContactIdHard(concatId);
    }
}
