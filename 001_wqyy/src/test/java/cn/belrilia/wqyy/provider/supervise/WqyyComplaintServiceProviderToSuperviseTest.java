/*
 * Checks the supervision complaint provider over the supervision fixtures: paged search with each
 * filter, the detail view and state changes with their logs. search always starts from the keyword
 * 监管 and lets the caller's lambda add or override one filter. It then keeps only ids in
 * 600000–699999, so complaints from other fixtures cannot change the comparison.
 */
package cn.belrilia.wqyy.provider.supervise;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.wqyy.WqyyTestSupport;
import cn.belrilia.wqyy.model.param.WqyyComplaintParam;
import cn.belrilia.wqyy.model.vo.WqyyComplaintVo;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.jdbc.Sql;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

/**
 * Complaints against the organisations of the supervision fixtures, as the supervision side handles them.
 */
@Sql("/sql/supervision.sql")
class WqyyComplaintServiceProviderToSuperviseTest extends WqyyTestSupport {

    @Autowired
    private IWqyyComplaintServiceProviderToSuperviseService provider;

    private List<Long> search(Consumer<WqyyComplaintParam> filter) {
        WqyyComplaintParam param = new WqyyComplaintParam();
        param.setKeyword("监管");
        filter.accept(param);
        // An empty JqGridParam leaves paging at its defaults, and only the ids of the page's rows
        // are compared.
        return provider.getPageComplaintBySearchModel(new JqGridParam(), param).getList().stream()
                .map(WqyyComplaintVo::getId).filter(id -> id >= 600000 && id < 700000).toList();
    }

    @Test
    void pagesComplaintsByTheFiltersOfTheParam() {
        // With no extra filter, 600602 comes before 600601.
        assertEquals(List.of(600602L, 600601L), search(p -> { }));
        assertEquals(List.of(600601L), search(p -> p.setComplaintType(1)));
        assertEquals(List.of(600602L), search(p -> p.setStatus(2)));
        assertEquals(List.of(600602L), search(p -> p.setComplaintOrgId(600103L)));
        assertEquals(List.of(600601L), search(p -> p.setCompanyName("企业甲")));
        // A supervision unit id of 610201 reaches 600602, the complaint against organisation
        // 600103.
        assertEquals(List.of(600602L), search(p -> p.setSupervisionUnitId(610201L)));
        // The keyword replaces 监管 here. 收费过高 matches only 600601, so the keyword also searches
        // text beyond the organisation name.
        assertEquals(List.of(600601L), search(p -> p.setKeyword("收费过高")));

        // A param with only an id and no keyword still finds the complaint.
        WqyyComplaintParam param = new WqyyComplaintParam();
        param.setId(600601L);
        WqyyComplaintVo row = provider.getPageComplaintBySearchModel(new JqGridParam(), param).getList().get(0);
        // Each row is joined with the organisation's name and contact, and with the company's name
        // and area.
        assertEquals(List.of("监管体检机构甲", "甲总部", "测试投诉企业甲", "甲东区"),
                List.of(row.getOrgName(), row.getOrgContact(), row.getCompanyName(), row.getCompanyAreaDetail()));
    }

    @Test
    void detailCarriesTheOrganisationAndTheCompany() {
        // The detail nests the organisation as a full VO and adds the company's occupational
        // manager name and phone.
        WqyyComplaintVo vo = provider.detailComplaintByComplaintId(600601L, 0);
        assertEquals(600101L, vo.getWqyyOrganizationVo().getId());
        assertEquals(List.of("测试投诉企业甲", "企业甲经理", "13900000901"),
                List.of(vo.getCompanyName(), vo.getOccManagerName(), vo.getOccManagerTel()));
        // An unknown complaint id gives null rather than an exception.
        assertNull(provider.detailComplaintByComplaintId(699999L, 0));
    }

    @Test
    void confirmedComplaintTakesTheOrganisationOffTheShelfWithItsOwnLog() {
        // Changing 600602 to state 5 stores status 5 and takes organisation 600103 off the shelf
        // in both the main and audit tables. It writes two logs. The organisation log has module
        // 2, status 0, and a reason of the complaint type label plus :举报. The complaint log has
        // module 3, status 4 and the given reason. Fixture log ids are excluded from the check.
        assertEquals("修改成功", provider.changeComplaintState(600602L, 5, "查实", 9001L, "监管员"));
        assertEquals(5, jdbcTemplate.queryForObject("SELECT status FROM wqyy_complaint WHERE id = 600602", Integer.class));
        assertEquals(List.of(0, 0), jdbcTemplate.queryForList("SELECT is_shelves FROM wqyy_organization WHERE id = 600103"
                + " UNION ALL SELECT is_shelves FROM wqyy_organization_audit WHERE id = 600103", Integer.class));
        List<Map<String, Object>> logs = jdbcTemplate.queryForList("SELECT work_module, work_id, work_status, reason"
                + " FROM wqyy_work_operate_log WHERE work_id IN (600602, 600103) AND id NOT BETWEEN 600000 AND 699999 ORDER BY work_module");
        assertEquals(List.of(Map.of("work_module", 2, "work_id", 600103L, "work_status", 0, "reason", "服务态度差:举报"),
                Map.of("work_module", 3, "work_id", 600602L, "work_status", 4, "reason", "查实")), logs);

        // Repeating the same state returns 重复操作, an unknown id returns 无数据, and a null state
        // returns 参数错误; these are returned strings, not exceptions.
        assertEquals("重复操作", provider.changeComplaintState(600602L, 5, "再次", 9001L, "监管员"));
        assertEquals("无数据", provider.changeComplaintState(699999L, 3, null, 9001L, "监管员"));
        assertEquals("参数错误", provider.changeComplaintState(600601L, null, null, 9001L, "监管员"));
    }
}
