/*
 * Checks the supervision organisation provider over the supervision fixtures. It covers area
 * listing with access and login filters, audit history and detail, state changes and their logs,
 * score import from spreadsheet rows, name and credit-code lookups, and shelving. ownIds keeps
 * only this fixture's id range. org reads an organisation together with its audit copy, so each
 * change can be checked in both tables. logs reads the operation logs of one work id, ordered by
 * module, leaving out fixture log ids.
 */
package cn.belrilia.wqyy.provider.supervise;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.wqyy.WqyyTestSupport;
import cn.belrilia.wqyy.model.param.org.WqyyOrganizationImportModel;
import cn.belrilia.wqyy.model.param.org.WqyyOrganizationParam;
import cn.belrilia.wqyy.model.vo.org.WqyyOrganizationCheckTypeVo;
import cn.belrilia.wqyy.model.vo.org.WqyyOrganizationVo;

import com.github.pagehelper.PageInfo;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import javax.smarthse.exception.ServiceException;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.jdbc.Sql;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The supervision side's organisation provider over the supervision fixtures (测试省, own ids 600000-699999).
 */
@Sql("/sql/supervision.sql")
class WqyyOrganizationProviderToSuperviseTest extends WqyyTestSupport {

    @Autowired
    private IWqyyOrganizationProviderToSuperviseService provider;

    private static List<Long> ownIds(PageInfo<WqyyOrganizationVo> page) {
        return page.getList().stream().map(WqyyOrganizationVo::getId).filter(id -> id >= 600000 && id < 700000).toList();
    }

    /**
     * Joins the main row to its audit copy by id. A missing audit row makes queryForMap throw, so
     * every call also checks that the copy exists.
     */
    private Map<String, Object> org(long id) {
        return jdbcTemplate.queryForMap("SELECT o.audit_status, o.is_shelves, o.organization_score, a.audit_status audit_copy_status,"
                + " a.is_shelves audit_copy_shelves, a.organization_score audit_copy_score, o.operate_commit_time"
                + " FROM wqyy_organization o JOIN wqyy_organization_audit a ON a.id = o.id WHERE o.id = ?", id);
    }

    /**
     * Ordering by work_module puts the audit log (module 1) before the shelving log (module 2)
     * when both exist.
     */
    private List<Map<String, Object>> logs(long workId) {
        return jdbcTemplate.queryForList("SELECT work_module, work_status, reason, operater FROM wqyy_work_operate_log"
                + " WHERE work_id = ? AND id NOT BETWEEN 600000 AND 699999 ORDER BY work_module", workId);
    }

    @Test
    void queryOrganizationDataFiltersByAccessAndByThreeWorkingDaysSinceLastLogin() {
        WqyyOrganizationParam param = new WqyyOrganizationParam().setAreaId(610100L);
        // queryOrganizationData also fills the passed param's accessIdList and notLog3IdList as a
        // side effect, so the same param is inspected after the call.
        assertEquals(List.of(600102L, 600101L), ownIds(provider.queryOrganizationData(new JqGridParam(), param)));
        // 甲 logged in today: accessed; 乙 last logged in twenty days ago: past three working days
        assertEquals(List.of(600001L), param.getAccessIdList());
        assertEquals(List.of(600002L), param.getNotLog3IdList());

        // accessState 1 keeps only 600101, and notLog3 keeps only 600102, the organisations
        // matching the ids filled in above.
        assertEquals(List.of(600101L), ownIds(provider.queryOrganizationData(new JqGridParam(),
                new WqyyOrganizationParam().setAreaId(610100L).setAccessState(1))));
        assertEquals(List.of(600102L), ownIds(provider.queryOrganizationData(new JqGridParam(),
                new WqyyOrganizationParam().setAreaId(610100L).setNotLog3(true))));
    }

    @Test
    void auditHistoryAndOneOrganisation() {
        // Audit history filtered by keyword lists 600103 first, with audit status 4 and reason
        // 审核通过. Adding audit status 2 leaves only 600101.
        PageInfo<WqyyOrganizationVo> history = provider.getPageOrgAuditBySearchModel(new JqGridParam(),
                new WqyyOrganizationParam().setKeyword("监管体检"));
        assertEquals(List.of(600103L, 600101L), ownIds(history));
        assertEquals((byte) 4, history.getList().get(0).getAuditStatus());
        assertEquals("审核通过", history.getList().get(0).getReason());
        assertEquals(List.of(600101L), ownIds(provider.getPageOrgAuditBySearchModel(new JqGridParam(),
                new WqyyOrganizationParam().setKeyword("监管体检").setAuditStatus((byte) 2))));

        // The detail of 600103 carries three contacts and check types 1 and 2, in that order.
        WqyyOrganizationVo vo = provider.queryOrganizationDataById(new WqyyOrganizationParam(600103L));
        assertEquals("监管体检机构丙", vo.getOrganizationName());
        assertEquals(3, vo.getContactList().size());
        assertEquals(List.of(1, 2), vo.getCheckTypeList().stream().map(WqyyOrganizationCheckTypeVo::getCheckType).toList());
    }

    @Test
    void approvalShelvesTheOrganisationAndLogsBoth() {
        // State 4 sets audit status 4 and shelves 1 in both tables. It writes two logs. The audit
        // log has module 1, status 4 and the given reason. The shelving log has module 2, status 1
        // and the fixed reason 机构资料审核通过.
        assertEquals("修改成功", provider.changeOrgState(600101L, 4, "资料齐全", 9001L, "监管员"));
        Map<String, Object> org = org(600101L);
        assertEquals(4, ((Number) org.get("audit_status")).intValue());
        assertEquals(1, ((Number) org.get("is_shelves")).intValue());
        assertEquals(4, ((Number) org.get("audit_copy_status")).intValue());
        assertEquals(1, ((Number) org.get("audit_copy_shelves")).intValue());
        List<Map<String, Object>> logs = logs(600101L);
        assertEquals(2, logs.size());
        assertEquals(List.of(1, 4, "资料齐全"), List.of(logs.get(0).get("work_module"), logs.get(0).get("work_status"), logs.get(0).get("reason")));
        assertEquals(List.of(2, 1, "机构资料审核通过"), List.of(logs.get(1).get("work_module"), logs.get(1).get("work_status"), logs.get(1).get("reason")));

        // A repeat, an unknown id and a null id return 重复操作, 无数据 and 参数错误, not exceptions.
        assertEquals("重复操作", provider.changeOrgState(600101L, 4, "再次", 9001L, "监管员"));
        assertEquals("无数据", provider.changeOrgState(699999L, 4, null, 9001L, "监管员"));
        assertEquals("参数错误", provider.changeOrgState(null, 4, null, 9001L, "监管员"));
    }

    @Test
    void backToReviewOfAShelvedOrganisationStampsTheCommitTimeAndLogsOnlyTheAudit() {
        // Sending the shelved 600102 back to state 2 stamps operate_commit_time. It writes only
        // the audit log, with no shelving entry.
        assertEquals("修改成功", provider.changeOrgState(600102L, 2, "补充资料", 9001L, "监管员"));
        Map<String, Object> org = org(600102L);
        assertEquals(2, ((Number) org.get("audit_status")).intValue());
        assertNotNull(org.get("operate_commit_time"));
        assertEquals(1, logs(600102L).size());
    }

    @Test
    void checkTypesScoresNamesAndCreditCodes() {
        // containsAll is used, so the dictionary may hold more than types 1 to 5.
        assertTrue(provider.queryCheckTypeList().stream().map(WqyyOrganizationCheckTypeVo::getCheckType).toList()
                .containsAll(List.of(1, 2, 3, 4, 5)));

        WqyyOrganizationImportModel known = new WqyyOrganizationImportModel();
        known.setUscc("91610101TEST60001");
        known.setOrganizationScore(new BigDecimal("88.5"));
        WqyyOrganizationImportModel unknown = new WqyyOrganizationImportModel();
        unknown.setUscc("91610101TEST69999");
        unknown.setOrganizationScore(BigDecimal.ONE);
        // The return equals the number of rows passed, even when a credit code matches no
        // organisation. The matched score is written to both the main and audit tables.
        assertEquals(2, provider.addOrgScoreInfoFromExcel(List.of(known, unknown), 9001L));
        Map<String, Object> org = org(600101L);
        // compareTo ignores scale, so 88.5 matches however many decimals the column stores.
        assertEquals(0, new BigDecimal("88.5").compareTo((BigDecimal) org.get("organization_score")));
        assertEquals(0, new BigDecimal("88.5").compareTo((BigDecimal) org.get("audit_copy_score")));
        // a credit code twice takes its last score; a row without a score changes nothing
        WqyyOrganizationImportModel again = new WqyyOrganizationImportModel();
        again.setUscc("91610101TEST60001");
        again.setOrganizationScore(new BigDecimal("91"));
        WqyyOrganizationImportModel noScore = new WqyyOrganizationImportModel();
        noScore.setUscc("91610201TEST60003");
        // Rows apply in order, so the later 91 overwrites 88.5. The row without a score leaves
        // 600103 at its fixture value of 70, yet still counts toward the returned 3.
        assertEquals(3, provider.addOrgScoreInfoFromExcel(List.of(known, again, noScore), 9001L));
        assertEquals(0, new BigDecimal("91").compareTo((BigDecimal) org(600101L).get("organization_score")));
        assertEquals(0, new BigDecimal("70").compareTo((BigDecimal) org(600103L).get("organization_score")));

        assertEquals(600103L, provider.getWqyyOrgInfoByName("监管体检机构丙").getId());
        // A known credit code is found, an unknown one is not, and a blank string returns false.
        assertTrue(provider.checkOrgUsccIsExist("91610201TEST60003"));
        assertFalse(provider.checkOrgUsccIsExist("91610201TEST69999"));
        assertFalse(provider.checkOrgUsccIsExist(" "));
    }

    @Test
    void shelvingChangesBothTablesWithALogAndAnUnknownIdThrows() {
        // createBy becomes the log's operater, and the reason is stored with the shelving change.
        WqyyOrganizationParam param = new WqyyOrganizationParam(600103L).setIsShelves(0).setReason("整改")
                .setCreateBy("监管员").setUpdatedBy("9001");
        // Returns 1 on success and sets is_shelves to 0 in both tables, with a single module-2
        // log.
        assertEquals(1, provider.changeOrgIsShelves(param));
        Map<String, Object> org = org(600103L);
        assertEquals(0, ((Number) org.get("is_shelves")).intValue());
        assertEquals(0, ((Number) org.get("audit_copy_shelves")).intValue());
        assertEquals(List.of(Map.of("work_module", 2, "work_status", 0, "reason", "整改", "operater", "监管员")), logs(600103L));

        // Unlike changeOrgState, an unknown id here throws ServiceException instead of returning a
        // message.
        assertThrows(ServiceException.class, () -> provider.changeOrgIsShelves(new WqyyOrganizationParam(699999L)
                .setIsShelves(0).setUpdatedBy("9001")));
    }
}
