/*
 * Serves enterprise-side callers over Dubbo a filtered view of organizations. Both queries force
 * the filters to enterprise source, non-primary records and shelf state 1, then delegate to the
 * organization service. For the paged query, each returned organization also gets a service-scope
 * text, built from the areas of its contacts through the remote area service and written back into
 * the page objects in place. The single-record lookup returns the service result without that
 * text.
 */
package cn.belrilia.wqyy.provider.company;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.platform.model.AreaModel;
import cn.belrilia.wqyy.enums.WqyySourceEnum;
import cn.belrilia.wqyy.model.param.org.WqyyOrganizationParam;
import cn.belrilia.wqyy.model.vo.org.WqyyOrganizationContactVo;
import cn.belrilia.wqyy.model.vo.org.WqyyOrganizationVo;
import cn.belrilia.wqyy.service.wqyy.IWqyyOrganizationService;

import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.util.CollectionUtils;

@DubboService
@RequiredArgsConstructor
public class WqyyCompanyProviderToCompany implements IWqyyCompanyProviderToCompanyService {

    private final IWqyyOrganizationService organizationService;

    @DubboReference(version = "1.0.0")
    private ISysAreaProvideService areaService;

    /**
     * Overwrites any source, primary or shelf values the caller set in organizationParam. The page
     * object from the service is the one that is enriched and returned.
     */
    public PageInfo<WqyyOrganizationVo> queryOrganizationData(JqGridParam param, WqyyOrganizationParam organizationParam){
        organizationParam.setSource(WqyySourceEnum.Enterprise.getSource());
        organizationParam.setIsQueryPrimary(false);
        organizationParam.setIsShelves(1);
        PageInfo<WqyyOrganizationVo> wqyyOrgPage = organizationService.queryOrganizationData(param,organizationParam);
        setServiceScopeValue(wqyyOrgPage);
        return wqyyOrgPage;
    }

    /**
     * Applies the same three fixed filters as the paged query but does not fill serviceScope.
     */
    public WqyyOrganizationVo queryOrganizationDataById(Long pkId){
        WqyyOrganizationParam orgParam = new WqyyOrganizationParam()
                .setId(pkId)
                .setSource(WqyySourceEnum.Enterprise.getSource())
                .setIsQueryPrimary(false)
                .setIsShelves(1);
        return organizationService.queryOrganizationDataById(orgParam);
    }
    
    /**
     * Makes one remote area call per organization that has contacts. Organizations without
     * contacts keep their serviceScope untouched, and a null or empty page returns at once.
     */
    private void setServiceScopeValue(PageInfo<WqyyOrganizationVo> wqyyOrgPage) {
        boolean isEmptyData = wqyyOrgPage == null || CollectionUtils.isEmpty(wqyyOrgPage.getList());
        if(isEmptyData){
            return;
        }
        for (WqyyOrganizationVo wqyyOrg : wqyyOrgPage.getList()) {
            List<WqyyOrganizationContactVo> contactList = wqyyOrg.getContactList();
            if(CollectionUtils.isEmpty(contactList)){
                continue;
            }
            StringBuilder serviceScope = new StringBuilder();
            // Distinct drops repeated contact area ids, so each area is looked up and named only
            // once.
            String regionIds = contactList.stream()
                    .filter(c -> c.getAreaId() != null)
                    .map(c -> c.getAreaId().toString())
                    .distinct()
                    .collect(Collectors.joining(","));

            List<AreaModel> regionList = areaService.getAreaListByIds(regionIds);
            // A null reply counts as no areas. Sorting by level ascending puts broader regions
            // first, e.g. a province (level 1) before a district (level 3).
            regionList = Optional.ofNullable(regionList).orElse(new ArrayList<>()).stream()
                    .filter(Objects::nonNull)
                    .sorted(Comparator.comparing(AreaModel::getLevel))
                    .collect(Collectors.toList());
            for(AreaModel region : regionList){
                // Each level prints its own name after its parent's, followed by the separator:
                // areas at levels 1 and 3 give "Province、CityDistrict、" before the trailing
                // separator is cut. Levels outside 0 to 4 add nothing.
                switch (region.getLevel()){
                    case 0:
                        serviceScope.append("国家").append("、");
                        break;
                    case 1:
                        serviceScope.append(region.getProvinceName()).append("、");
                        break;
                    case 2:
                        serviceScope.append(region.getProvinceName()).append(region.getCityName()).append("、");
                        break;
                    case 3:
                        serviceScope.append(region.getCityName()).append(region.getAreaName()).append("、");
                        break;
                    case 4:
                        serviceScope.append(region.getAreaName()).append(region.getStreetName()).append("、");
                        break;
                }
            }
            //去除尾部、
            if(serviceScope.length() > 0){
                serviceScope.deleteCharAt(serviceScope.length()-1);
            }
            // An organization whose contacts resolve to no areas gets an empty string.
            wqyyOrg.setServiceScope(String.valueOf(serviceScope));
        }
    }
}
