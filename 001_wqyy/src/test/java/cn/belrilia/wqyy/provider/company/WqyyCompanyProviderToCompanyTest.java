/*
 * Checks the company-side provider over the supervision fixtures. queryOrganizationData pages
 * organisations under an area and builds each one's service scope from its contacts' areas.
 * queryOrganizationDataById returns a single organisation or null.
 */
package cn.belrilia.wqyy.provider.company;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.wqyy.WqyyTestSupport;
import cn.belrilia.wqyy.model.param.org.WqyyOrganizationParam;
import cn.belrilia.wqyy.model.vo.org.WqyyOrganizationVo;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.jdbc.Sql;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

/**
 * The company portal's view of the shelved organisations of the supervision fixtures (测试省).
 */
@Sql("/sql/supervision.sql")
class WqyyCompanyProviderToCompanyTest extends WqyyTestSupport {

    @Autowired
    private IWqyyCompanyProviderToCompanyService provider;

    @Test
    void pagesShelvedOrganisationsWithTheirServiceScope() {
        // An empty JqGridParam leaves paging at its defaults. The area id 610000 together with
        // setIsShelves(0) yields 600102 then 600103, in that order.
        List<WqyyOrganizationVo> rows = provider.queryOrganizationData(new JqGridParam(),
                new WqyyOrganizationParam().setAreaId(610000L).setIsShelves(0)).getList();
        assertEquals(List.of(600102L, 600103L), rows.stream().map(WqyyOrganizationVo::getId).toList());
        // 600102's scope comes back null rather than an empty string.
        assertNull(rows.get(0).getServiceScope());
        // contacts' areas, broader levels first
        assertEquals("测试省测试乙市、测试乙市乙南区、乙南区乙南街道", rows.get(1).getServiceScope());
    }

    @Test
    void oneShelvedOrganisation() {
        assertEquals("监管体检机构丙", provider.queryOrganizationDataById(600103L).getOrganizationName());
        // 600101 gives null rather than an exception, while 600103 is found.
        assertNull(provider.queryOrganizationDataById(600101L));
    }
}
