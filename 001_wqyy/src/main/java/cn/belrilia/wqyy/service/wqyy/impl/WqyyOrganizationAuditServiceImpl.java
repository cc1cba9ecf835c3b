/*
 * Spring service for organization audit records that declares no methods of its own. Every
 * operation comes from the MyBatis-Plus ServiceImpl base over the audit mapper, run inside the
 * class's read-only transaction by default.
 */
package cn.belrilia.wqyy.service.wqyy.impl;

import cn.belrilia.wqyy.dao.wqyy.WqyyOrganizationAuditMapper;
import cn.belrilia.wqyy.entity.wqyy.WqyyOrganizationAudit;
import cn.belrilia.wqyy.service.wqyy.IWqyyOrganizationAuditService;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import lombok.AllArgsConstructor;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(readOnly = true)
@AllArgsConstructor
public class WqyyOrganizationAuditServiceImpl extends ServiceImpl<WqyyOrganizationAuditMapper, WqyyOrganizationAudit> implements IWqyyOrganizationAuditService {
}
