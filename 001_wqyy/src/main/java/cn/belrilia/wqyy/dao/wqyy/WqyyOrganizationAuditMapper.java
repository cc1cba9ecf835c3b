/*
 * Plain MyBatis-Plus CRUD mapper for organization audit records, adding no methods.
 */
package cn.belrilia.wqyy.dao.wqyy;

import cn.belrilia.wqyy.entity.wqyy.WqyyOrganizationAudit;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface WqyyOrganizationAuditMapper extends BaseMapper<WqyyOrganizationAudit> {

}
