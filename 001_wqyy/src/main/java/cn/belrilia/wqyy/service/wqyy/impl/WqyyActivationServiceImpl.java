/*
 * Read-only service over activation records, answering index, city, total and detail queries. Each
 * query method passes the search parameter to its mapper statement and returns the rows or single
 * aggregate unchanged, and the class-level read-only transaction covers every call. Only the
 * last-login method reshapes its result, turning detail rows into a lookup from organization id to
 * update date.
 */
package cn.belrilia.wqyy.service.wqyy.impl;

import cn.hutool.core.collection.CollUtil;
import cn.belrilia.wqyy.dao.wqyy.WqyyActivationMapper;
import cn.belrilia.wqyy.entity.wqyy.WqyyActivation;
import cn.belrilia.wqyy.model.param.activation.WqyyActivationSearchParam;
import cn.belrilia.wqyy.model.vo.activation.WqyyActivationDetailByIdVo;
import cn.belrilia.wqyy.model.vo.activation.WqyyActivationDetailVo;
import cn.belrilia.wqyy.model.vo.activation.WqyyActivationIndexVo;
import cn.belrilia.wqyy.service.wqyy.IWqyyActivationService;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(readOnly = true)
@AllArgsConstructor
public class WqyyActivationServiceImpl extends ServiceImpl<WqyyActivationMapper, WqyyActivation> implements IWqyyActivationService {

    @Override
    public List<WqyyActivationIndexVo> getIndexDataWithArea(WqyyActivationSearchParam param) {
        return baseMapper.getIndexDataWithArea(param);
    }

    @Override
    public List<WqyyActivationIndexVo> getCityArea(WqyyActivationSearchParam param) {
        return baseMapper.getCityArea(param);
    }

    @Override
    public List<WqyyActivationIndexVo> getIndexData(WqyyActivationSearchParam param) {
        return baseMapper.getIndexData(param);
    }

    @Override
    public List<WqyyActivationIndexVo> getCityIndexData(WqyyActivationSearchParam param) {
        return baseMapper.getCityIndexData(param);
    }

    @Override
    public WqyyActivationIndexVo getIndexDataTotal(WqyyActivationSearchParam param) {
        return baseMapper.getIndexDataTotal(param);
    }

    @Override
    public WqyyActivationIndexVo getIndexDataTotalIdStr(WqyyActivationSearchParam param) {
        return baseMapper.getIndexDataTotalIdStr(param);
    }

    @Override
    public Map<Long, Date> getLastLoginDetailData(WqyyActivationSearchParam param) {
        // The mapper statement supplies one detail row per organization, from which only the
        // organization id and update date are kept.
        List<WqyyActivationDetailVo> lastLoginDetailData = baseMapper.getLastLoginDetailData(param);
        // When the mapper finds no rows the method returns null, not an empty map, so callers must
        // check for null. Each organization id may appear only once and each update date must be
        // non-null, because Collectors.toMap throws IllegalStateException on a repeated key and
        // NullPointerException on a null value.
        return CollUtil.isNotEmpty(lastLoginDetailData) ? lastLoginDetailData.stream().collect(Collectors.toMap(WqyyActivationDetailVo::getOrgId, WqyyActivationDetailVo::getUpdateDate)) : null;
    }

    @Override
    public List<WqyyActivationDetailVo> getDetailData(WqyyActivationSearchParam param) {
        return baseMapper.getDetailData(param);
    }

    @Override
    public List<WqyyActivationDetailByIdVo> getDetailDataById(WqyyActivationSearchParam param) {
        return baseMapper.getDetailDataById(param);
    }
}
