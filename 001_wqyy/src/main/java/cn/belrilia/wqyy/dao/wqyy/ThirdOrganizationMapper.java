/*
 * Plain MyBatis-Plus CRUD mapper for ThirdOrganization, with no methods added.
 */
package cn.belrilia.wqyy.dao.wqyy;

import cn.belrilia.wqyy.entity.sys.ThirdOrganization;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface ThirdOrganizationMapper extends BaseMapper<ThirdOrganization> {
}
