/*
 * Checks the supervision-side activation provider. It covers per-area index rows and totals, the
 * disconnect filter on a login map, detail rows with their filters and paging, daily logins of one
 * organisation, and responsivity figures. search and responsivity fill their two parameter types
 * with the same area id, level and optional area name. Each row overload flattens a result into
 * one string, so a whole list compares in a single assertion. Level 1 is used with the province
 * id, 2 with a city and 3 with a district. A city's own organisations appear as a separate 本级 row
 * under the city's id.
 */
package cn.belrilia.wqyy.provider.supervise;

import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.wqyy.WqyyTestSupport;
import cn.belrilia.wqyy.model.param.activation.WqyyActivationSearchParam;
import cn.belrilia.wqyy.model.param.appointment.WqyyResponsivityParam;
import cn.belrilia.wqyy.model.vo.activation.WqyyActivationDetailByIdVo;
import cn.belrilia.wqyy.model.vo.activation.WqyyActivationDetailVo;
import cn.belrilia.wqyy.model.vo.activation.WqyyActivationIndexVo;
import cn.belrilia.wqyy.model.vo.subscribe.WqyyResponsivityVo;

import java.time.LocalDate;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.jdbc.Sql;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

/**
 * Activation (login) and responsivity figures of the supervised organisations of 测试省 (supervision fixtures):
 * 甲市 supervises 乙 itself (本级), 甲东区 supervises 甲 (logged in today) and 丁 (no basic data), 乙南区 丙.
 */
@Sql("/sql/supervision.sql")
class WqyyActivationProviderToSuperviseTest extends WqyyTestSupport {

    @Autowired
    private IWqyyActivationProviderToSuperviseService provider;

    /**
     * The level is narrowed to a byte. The area name stays null unless a single named row such as
     * 测试甲市本级 is wanted.
     */
    private static WqyyActivationSearchParam search(long areaId, int level, String areaName) {
        WqyyActivationSearchParam param = new WqyyActivationSearchParam();
        param.setSearchAreaId(areaId);
        param.setSearchAreaLevel((byte) level);
        param.setAreaName(areaName);
        return param;
    }

    private static WqyyResponsivityParam responsivity(long areaId, int level, String areaName) {
        WqyyResponsivityParam param = new WqyyResponsivityParam();
        param.setSearchAreaId(areaId);
        param.setSearchAreaLevel((byte) level);
        param.setAreaName(areaName);
        return param;
    }

    /**
     * Prints id, name, total/accessed/not-accessed, then the access rate. The rate prints as null
     * when the total is zero.
     */
    private static String row(WqyyActivationIndexVo vo) {
        return vo.getAreaId() + " " + vo.getAreaName() + " " + vo.getTotalNums() + "/" + vo.getAccessNums() + "/"
                + vo.getNoAccessNums() + " " + vo.getAccessRate();
    }

    /**
     * Prints examinations/responses with the response rate, then total/accessed with the access
     * rate. A rate prints as - when its base is zero.
     */
    private static String row(WqyyResponsivityVo vo) {
        return vo.getAreaName() + " " + vo.getMedicalExaminationNum() + "/" + vo.getResponseNum() + " "
                + vo.getResponseRate() + " " + vo.getTotalNums() + "/" + vo.getAccessNum() + " " + vo.getAccessRate();
    }

    @Test
    void indexDataPerSubAreaWithTheCityOwnLevel() {
        // Province level gives one row per city. For 甲市, 1 accessed of 3 is 1/3, shown as 33.3% to
        // one decimal. 乙市's 0 of 1 gives 0.0%.
        assertEquals(List.of("610100 测试甲市 3/1/2 33.3%", "610200 测试乙市 1/0/1 0.0%"),
                provider.getIndexData(search(610000L, 1, null)).stream().map(r -> row(r)).toList());
        // At city level the city's own organisation comes first as 本级 under the city's id, then
        // each district. 甲西区 has no organisations, so its rate is null, not 0.0%. The counts 1+2+0
        // give back the city's 3.
        assertEquals(List.of("610100 测试甲市本级 1/0/1 0.0%", "610101 甲东区 2/1/1 50.0%", "610102 甲西区 0/0/0 null"),
                provider.getIndexData(search(610100L, 2, null)).stream().map(r -> row(r)).toList());
    }

    @Test
    void totalsOfTheSearchedArea() {
        WqyyActivationIndexVo city = provider.getIndexDataTotal(search(610100L, 2, null));
        assertEquals("610100 测试甲市 3/1/2 33.3%", row(city));
        // neither accessed nor without basic data: 乙 (丁 has no basic data)
        assertEquals(1, city.getOfflineDurationNums());
        // The total also carries a non-null update date alongside the counts.
        assertNotNull(city.getUpdateDate());
        // Passing the area name narrows the total to the 本级 row instead of the whole city.
        assertEquals("610100 测试甲市本级 1/0/1 0.0%", row(provider.getIndexDataTotal(search(610100L, 2, "测试甲市本级"))));

        // The id-string variant joins the counted organisation ids with commas. Its count of 3
        // matches the city total above.
        WqyyActivationIndexVo ids = provider.getIndexDataTotalIdStr(search(610100L, 2, null));
        assertEquals("600001,600002,600005", ids.getTotalIdStr());
        assertEquals(3, ids.getTotalNums());
    }

    @Test
    void disconnectDataKeepsOnlyLoginsWithinThreeWorkingDays() {
        // Keys are organisation ids and values are last login dates. Id 2 logged in twenty days
        // ago and drops out, so only id 1 is returned.
        Map<Long, Date> logins = new HashMap<>();
        logins.put(1L, new Date());
        logins.put(2L, new Date(System.currentTimeMillis() - 20L * 24 * 3600 * 1000));
        assertEquals(Set.of(1L), provider.getIndexDisconnectData(logins).keySet());
    }

    @Test
    void detailRowsWithLoginAccessAndDisconnection() {
        JqGridData<WqyyActivationDetailVo> all = provider.getDetailData(search(610100L, 2, null));
        // City-level detail lists the three organisations 甲, 乙 and 丁 in this order.
        assertEquals(List.of(600001L, 600002L, 600005L), all.getRows().stream().map(WqyyActivationDetailVo::getOrgId).toList());
        WqyyActivationDetailVo jia = all.getRows().get(0);
        // 甲 has logged in, has been accessed, is not disconnected and has basic data. Its contact
        // is the fixture's 甲总部.
        assertEquals(List.of(1, 1, 0, 1), List.of(jia.getIsLogin(), jia.getIsAccess(), jia.getDisconnect(), jia.getHasBase()));
        assertEquals("甲总部", jia.getContact());
        WqyyActivationDetailVo yi = all.getRows().get(1);
        assertEquals(0, yi.getIsAccess());
        // 乙 was not accessed, yet its disconnect flag is null while an offline duration is filled
        // in.
        assertNull(yi.getDisconnect());
        assertNotNull(yi.getOfflineDuration());
        // 丁, which has no basic data, is flagged as disconnected.
        assertEquals(1, all.getRows().get(2).getDisconnect());

        WqyyActivationSearchParam loggedIn = search(610100L, 2, null);
        loggedIn.setIsLogin(1);
        assertEquals(List.of(600001L), provider.getDetailData(loggedIn).getRows().stream().map(WqyyActivationDetailVo::getOrgId).toList());
        WqyyActivationSearchParam notAccessed = search(610100L, 2, null);
        notAccessed.setIsAccess(0);
        // With one row a page, records still reports both not-accessed organisations. The counting
        // happens before paging, and the first page holds 600002.
        notAccessed.setRows(1);
        JqGridData<WqyyActivationDetailVo> page = provider.getDetailData(notAccessed);
        assertEquals(2, page.getRecords());
        assertEquals(List.of(600002L), page.getRows().stream().map(WqyyActivationDetailVo::getOrgId).toList());
        WqyyActivationSearchParam disconnected = search(610100L, 2, null);
        disconnected.setDisconnect(1);
        assertEquals(List.of(600005L), provider.getDetailData(disconnected).getRows().stream().map(WqyyActivationDetailVo::getOrgId).toList());
        // with 甲's login gone nobody in 甲东区 is connected: 丁 still counts as disconnected
        jdbcTemplate.update("UPDATE wqyy_activation SET is_login = 0 WHERE id = 600501");
        // Narrows the same search to level 3, the district 甲东区.
        WqyyActivationSearchParam noneConnected = search(610101L, 3, null);
        noneConnected.setDisconnect(1);
        assertEquals(List.of(600005L), provider.getDetailData(noneConnected).getRows().stream().map(WqyyActivationDetailVo::getOrgId).toList());
    }

    @Test
    void dailyLoginRowsOfOneOrganisationInADateRange() {
        // the organisation id travels in searchAreaId
        WqyyActivationSearchParam param = search(600003L, 0, null);
        param.setBeginTimeStr(LocalDate.now().minusDays(1).toString());
        param.setEndTimeStr(LocalDate.now().toString());
        // Page 2 of one-row pages over yesterday and today holds yesterday. The organisation's
        // daily rows therefore run newest first, with records counting both days.
        param.setPage(2);
        param.setRows(1);
        JqGridData<WqyyActivationDetailByIdVo> page = provider.getDetailDataById(param);
        assertEquals(2, page.getRecords());
        assertEquals(List.of(LocalDate.now().minusDays(1).toString()), page.getRows().stream().map(WqyyActivationDetailByIdVo::getLoginDateStr).toList());
    }

    @Test
    void responsivityPerAreaAndPerOrganisation() {
        // At province level, 3 responses of 4 examinations gives 75.0%, and 2 accessed of 3 gives
        // 66.7%. The area name in the result is 测试省.
        assertEquals("测试省 4/3 75.0% 3/2 66.7%", row(provider.getResponsivityData(responsivity(610000L, 1, null))));
        assertEquals("测试甲市本级 1/1 100.0% 1/1 100.0%", row(provider.getResponsivityData(responsivity(610100L, 2, "测试甲市本级"))));

        // The list has one row per city. 甲市 shows 2 responses of 3 (66.7%) and 1 accessed of 2
        // (50.0%).
        assertEquals(List.of("测试乙市 1/1 100.0% 1/1 100.0%", "测试甲市 3/2 66.7% 2/1 50.0%"),
                provider.getResponsivityListData(responsivity(610000L, 1, null)).getRows().stream().map(r -> row(r)).toList());
        WqyyResponsivityParam byExaminations = responsivity(610000L, 1, null);
        // Sorting on medicalExaminationNum puts 甲市, with 3 examinations, ahead of 乙市, with 1.
        byExaminations.setSidx("medicalExaminationNum");
        assertEquals(List.of("测试甲市", "测试乙市"), provider.getResponsivityListData(byExaminations).getRows().stream()
                .map(WqyyResponsivityVo::getAreaName).toList());
        // At city level the 本级 row comes first, then the districts. 甲西区 has no examinations and no
        // organisations, so both its rates print as -.
        assertEquals(List.of("测试甲市本级 1/1 100.0% 1/1 100.0%", "甲东区 2/1 50.0% 1/0 0.0%", "甲西区 0/0 - 0/0 -"),
                provider.getResponsivityListData(responsivity(610100L, 2, null)).getRows().stream().map(r -> row(r)).toList());
        assertEquals(List.of("测试甲市本级 1/1 100.0% 1/1 100.0%"), provider.getResponsivityListData(responsivity(610100L, 2, "测试甲市本级"))
                .getRows().stream().map(r -> row(r)).toList());
        // Export returns the same row set as the list: one row for a named 本级 search and two city
        // rows at province level.
        assertEquals(1, provider.exportResponseData(responsivity(610100L, 2, "测试甲市本级")).size());
        assertEquals(2, provider.exportResponseData(responsivity(610000L, 1, null)).size());

        // The per-organisation detail names each organisation's contact. 600102 has none, so its
        // contact name is null.
        List<WqyyResponsivityVo> detail = provider.getResponsivityDetail(responsivity(610100L, 2, null)).getRows();
        assertEquals(List.of("600101 甲总部 2/1 50.0%", "600102 null 1/1 100.0%"), detail.stream().map(d -> d.getOrgId() + " "
                + d.getContactName() + " " + d.getMedicalExaminationNum() + "/" + d.getResponseNum() + " " + d.getResponseRate()).toList());
    }
}
