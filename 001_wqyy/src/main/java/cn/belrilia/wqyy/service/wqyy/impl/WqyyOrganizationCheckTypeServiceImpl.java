/*
 * Looks up and removes the check types linked to organizations through custom mapper statements.
 * Batch methods guard their input: a null or empty id list yields an empty result, or no action
 * for the delete, without touching the database. Only the batch delete overrides the class's
 * read-only transaction so that it can write.
 */
package cn.belrilia.wqyy.service.wqyy.impl;

import cn.belrilia.wqyy.dao.wqyy.WqyyOrganizationCheckTypeMapper;
import cn.belrilia.wqyy.entity.wqyy.WqyyOrganizationCheckType;
import cn.belrilia.wqyy.model.vo.org.WqyyOrganizationCheckTypeVo;
import cn.belrilia.wqyy.service.wqyy.IWqyyOrganizationCheckTypeService;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.Collections;
import java.util.List;

import lombok.AllArgsConstructor;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(readOnly = true)
@AllArgsConstructor
public class WqyyOrganizationCheckTypeServiceImpl extends ServiceImpl<WqyyOrganizationCheckTypeMapper, WqyyOrganizationCheckType> implements IWqyyOrganizationCheckTypeService {

    @Override
    public List<WqyyOrganizationCheckTypeVo> getCheckTypeListByOrgId(Long orgId) {
        return baseMapper.getCheckTypeListByOrgId(orgId);
    }

    @Override
    public List<WqyyOrganizationCheckTypeVo> getCheckTypeListByOrgIdBatch(List<Long> orgIdList) {
        // Returning early keeps a null or empty id list from ever reaching the mapper.
        if (orgIdList == null || orgIdList.isEmpty()) {
            return Collections.emptyList();
        }
        List<WqyyOrganizationCheckTypeVo> list = baseMapper.getCheckTypeListByOrgIdBatch(orgIdList);
        // A null mapper result becomes an empty list, so callers can iterate without a null check.
        if (list == null) {
            return Collections.emptyList();
        }
        return list;
    }

    @Override
    @Transactional(readOnly = false)
    public void deleteCheckTypeMapByOrgIdBatch(Long organizationId, List<Integer> checkTypeList) {
        // With no check types given, the method returns before the write, so nothing is deleted
        // for the organization; organizationId itself is not checked for null.
        if (checkTypeList == null || checkTypeList.isEmpty()) {
            return;
        }
        baseMapper.deleteCheckTypeMapByOrgIdBatch(organizationId, checkTypeList);
    }

    @Override
    public List<WqyyOrganizationCheckType> selectListByCondition() {
        return null;
    }
}
