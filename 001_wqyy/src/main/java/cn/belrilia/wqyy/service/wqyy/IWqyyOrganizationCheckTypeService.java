package cn.belrilia.wqyy.service.wqyy;

import cn.belrilia.wqyy.entity.wqyy.WqyyOrganizationCheckType;
import cn.belrilia.wqyy.model.vo.org.WqyyOrganizationCheckTypeVo;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

/**
 * <p>
 * 检测项目 服务类
 * </p>
 *
 */
public interface IWqyyOrganizationCheckTypeService extends IService<WqyyOrganizationCheckType> {
    /**
     * 根据机构ID获取检测项目
     *
     * @param orgId
     * @return
     */
    List<WqyyOrganizationCheckTypeVo> getCheckTypeListByOrgId(Long orgId);

    /**
     * 批量 -根据机构ID获取检测项目
     *
     * @param orgIdList
     * @return
     */
    List<WqyyOrganizationCheckTypeVo> getCheckTypeListByOrgIdBatch(List<Long> orgIdList);

    /***
     * 删除机构检测项目
     * @param organizationId
     * @param checkTypeList
     */
    void deleteCheckTypeMapByOrgIdBatch(Long organizationId, List<Integer> checkTypeList);

    /**
     * 查询所有的检测项目
     *
     * @return
     */
    List<WqyyOrganizationCheckType> selectListByCondition();
}
