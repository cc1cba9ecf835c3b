/*
 * Declares a MapStruct mapper, exposed as a Spring bean, that turns an organization entity into a
 * view object holding its three forbidden-line values.
 */
package cn.belrilia.wqyy.converter.org;

import cn.belrilia.wqyy.entity.wqyy.WqyyOrganization;
import cn.belrilia.wqyy.model.vo.subscribe.WqyyForbiddenLineVo;

import org.mapstruct.Mapper;

@Mapper(componentModel = "spring")
public interface OrganizationConverter {

    /**
     * WqyyOrganization 转 WqyyForbiddenLineVo
     * @param wqyyOrganization
     * @return
     */
    WqyyForbiddenLineVo organization2ForbiddenLineVo(WqyyOrganization wqyyOrganization);
}
