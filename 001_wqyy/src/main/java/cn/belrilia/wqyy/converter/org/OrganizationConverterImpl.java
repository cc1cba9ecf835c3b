/*
 * Copies the three forbidden-line values, for people, enterprises and vehicles, from an
 * organization into a new view object. A null organization yields null.
 */
package cn.belrilia.wqyy.converter.org;

import cn.belrilia.wqyy.entity.wqyy.WqyyOrganization;
import cn.belrilia.wqyy.model.vo.subscribe.WqyyForbiddenLineVo;

import org.springframework.stereotype.Component;

/**
 * Registered as a Spring component so it can be injected wherever an OrganizationConverter is
 * required. It holds no state.
 */
@Component
public class OrganizationConverterImpl implements OrganizationConverter {

    @Override
    public WqyyForbiddenLineVo organization2ForbiddenLineVo(WqyyOrganization wqyyOrganization) {
        if (wqyyOrganization == null) {
            return null;
        }

        WqyyForbiddenLineVo wqyyForbiddenLineVo = new WqyyForbiddenLineVo();

        wqyyForbiddenLineVo.setForbiddenLineOfPeople(wqyyOrganization.getForbiddenLineOfPeople());
        wqyyForbiddenLineVo.setForbiddenLineOfEnterprises(wqyyOrganization.getForbiddenLineOfEnterprises());
        wqyyForbiddenLineVo.setForbiddenLineOfVehicles(wqyyOrganization.getForbiddenLineOfVehicles());

        return wqyyForbiddenLineVo;
    }
}
