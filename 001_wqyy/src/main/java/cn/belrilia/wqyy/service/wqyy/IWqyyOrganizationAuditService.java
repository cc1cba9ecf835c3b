package cn.belrilia.wqyy.service.wqyy;

import cn.belrilia.wqyy.entity.wqyy.WqyyOrganizationAudit;

import com.baomidou.mybatisplus.extension.service.IService;

/**
 * <p>
 * 机构审核表 服务类
 * </p>
 */
public interface IWqyyOrganizationAuditService extends IService<WqyyOrganizationAudit> {

}
