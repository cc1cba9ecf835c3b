/*
 * Drives the phone-side organisation endpoints through MockMvc against the organization-list
 * fixtures. It covers the paged list and its filters, how images are resolved, the detail lookup,
 * the examination-type dictionary and complaint submission. Every request carries a token for
 * DEMO_USER_ID from the shared support class. The list helper always narrows by the keyword 列表测试,
 * so rows from other fixtures stay out of the counts. Some tests rewrite fixture rows through
 * jdbcTemplate before calling an endpoint, and the complaint test passes the stored row's id to
 * the supervision complaint service.
 */
package cn.belrilia.wqyy.controller.app.org;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.endsWith;
import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.nullValue;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import cn.belrilia.wqyy.WqyyTestSupport;
import cn.belrilia.wqyy.provider.supervise.IWqyyComplaintServiceProviderToSuperviseService;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.test.context.jdbc.Sql;
import org.springframework.test.context.jdbc.SqlConfig;
import org.springframework.test.web.servlet.ResultActions;

/**
 * The phone's organisation list and detail (published copies, shelved only), the examination-type
 * dictionary and complaints. Fixtures: sql/organization-list.sql (甲 in 西湖区, 乙 in 海曙区, 丙 unshelved).
 */
@Sql(scripts = "/sql/organization-list.sql", config = @SqlConfig(encoding = "UTF-8"))
class WqyyOrganizationManageTest extends WqyyTestSupport {

    /**
     * Supervision-side complaint service, used here only after a phone complaint has been stored,
     * to show that the new complaint's state can then be changed.
     */
    @Autowired
    private IWqyyComplaintServiceProviderToSuperviseService complaints;

    /**
     * Reads the varargs as name/value pairs, two at a time. An odd count makes the last name read
     * past the array and throw ArrayIndexOutOfBoundsException. Every call asserts state 200 before
     * the caller adds its own expectations.
     */
    private ResultActions list(String... params) throws Exception {
        // The keyword matches the fixture names, such as 列表测试甲体检中心, and keeps organisations from
        // other fixtures out of records and row positions.
        var request = get("/org/organizationList").header("token", token(DEMO_USER_ID)).param("keyword", "列表测试");
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        return mockMvc.perform(request).andExpect(jsonPath("$.state").value(200));
    }

    @Test
    void listPagesTheShelvedOrganisationsWithTypesImagesAreaAndServedCompanies() throws Exception {
        // Only the two shelved organisations count, so the unshelved 400003 is absent, and 400001
        // comes first. A row carries its check-type names, list image name and OSS URL, and detail
        // images. It also carries the area path joined with slashes, the full address and a
        // served-enterprise count. The contact list stays out of list rows and appears only in the
        // detail.
        list().andExpect(jsonPath("$.result.records").value(2))
                .andExpect(jsonPath("$.result.rows[*].id", containsInAnyOrder(400001, 400002)))
                .andExpect(jsonPath("$.result.rows[0].id").value(400001))
                .andExpect(jsonPath("$.result.rows[0].checkTypeList[*].checkTypeName",
                        containsInAnyOrder("上岗前职业健康检查", "在岗期间职业健康检查")))
                .andExpect(jsonPath("$.result.rows[0].orgListImgName").value("list.png"))
                .andExpect(jsonPath("$.result.rows[0].orgListImgOssUrl", endsWith("/oss/upload/wqyy/common/20240101/400101.png")))
                .andExpect(jsonPath("$.result.rows[0].orgDetailImgBeanList[*].fileName", containsInAnyOrder("detail1.png", "detail2.png")))
                .andExpect(jsonPath("$.result.rows[0].orgDetailImgOssUrls", hasSize(2)))
                .andExpect(jsonPath("$.result.rows[0].areaName").value("浙江省/杭州市/西湖区"))
                .andExpect(jsonPath("$.result.rows[0].orgDetailArea").value("浙江省杭州市西湖区西溪路100号"))
                .andExpect(jsonPath("$.result.rows[0].servedEnterprises").value(2))
                .andExpect(jsonPath("$.result.rows[0].contactList").doesNotExist())
                .andExpect(jsonPath("$.result.rows[1].areaName").value("浙江省/宁波市/海曙区"))
                .andExpect(jsonPath("$.result.rows[1].servedEnterprises").value(0));
        // paging happens after the filters: page 2 of one row a page holds the second organisation
        list("rows", "1", "page", "2").andExpect(jsonPath("$.result.records").value(2))
                .andExpect(jsonPath("$.result.rows[*].id", containsInAnyOrder(400002)));
    }

    @Test
    void imagesWithoutAStoredFileAreLeftOut() throws Exception {
        // Points 乙's list image at 400199 and adds 400198 after its known detail image. The test
        // name says these ids have no stored file. The list image name then disappears and only
        // one detail URL is built. orgDetailImgBeanList still keeps both ids in stored order, with
        // the known file's name on the first.
        jdbcTemplate.update("UPDATE wqyy_organization_audit SET org_list_img = '400199', org_detail_img = '400102,400198' WHERE id = 400002");
        list().andExpect(jsonPath("$.result.rows[0].orgListImgName").value("list.png"))
                .andExpect(jsonPath("$.result.rows[1].orgListImgName").doesNotExist())
                .andExpect(jsonPath("$.result.rows[1].orgDetailImgOssUrls", hasSize(1)))
                .andExpect(jsonPath("$.result.rows[1].orgDetailImgBeanList[*].id", contains(400102, 400198)))
                .andExpect(jsonPath("$.result.rows[1].orgDetailImgBeanList[0].fileName").value("detail1.png"));
    }

    @Test
    void listFiltersByAreaThroughSubAreasAndParents() throws Exception {
        // a street of 西湖区: 甲's contacts serve 西湖区 and that street; 乙 serves 宁波市 only
        list("areaId", "330106002000").andExpect(jsonPath("$.result.records").value(1))
                .andExpect(jsonPath("$.result.rows[0].id").value(400001));
        // 宁波市 matches 乙 through itself; the province matches both through its sub-areas
        list("areaId", "330203000000").andExpect(jsonPath("$.result.rows[*].id", containsInAnyOrder(400002)));
        // The province-level id reaches both organisations, because each serves an area beneath
        // it.
        list("areaId", "330000000000").andExpect(jsonPath("$.result.records").value(2));
    }

    @Test
    void listFiltersByCheckTypeOpeningDayAndNotLoggedInForThreeDays() throws Exception {
        // Type filtering is any-of. 甲 has exactly two check types, so it could not hold all of
        // both 2,5 and 1,2. Yet it matches both lists, so one shared type is enough for a match.
        list("concatCheckType", "2,5").andExpect(jsonPath("$.result.rows[*].id", containsInAnyOrder(400001)));
        list("concatCheckType", "1,2").andExpect(jsonPath("$.result.records").value(2));
        // A day value of 6 leaves only 乙; 甲 is excluded by its opening times.
        list("openingTime", "6").andExpect(jsonPath("$.result.rows[*].id", containsInAnyOrder(400002)));
        // With notLog3 set to true, only 甲 remains in the result.
        list("notLog3", "true").andExpect(jsonPath("$.result.rows[*].id", containsInAnyOrder(400001)));
    }

    @Test
    void detailCarriesTheContactsAndOnlyForAShelvedOrganisation() throws Exception {
        // The detail adds the contacts that list rows leave out. Its openingTimeList entries are
        // keyed by weekday name, with string values.
        mockMvc.perform(get("/org/organizationDetail").header("token", token(DEMO_USER_ID)).param("organizationId", "400001"))
                .andExpect(jsonPath("$.result.organizationName").value("列表测试甲体检中心"))
                .andExpect(jsonPath("$.result.contactList[*].contact", containsInAnyOrder("甲总部", "甲西溪")))
                .andExpect(jsonPath("$.result.openingTimeList[0].星期一").value("1"));
        // The unshelved 400003 and the nonexistent 499999 both return state 200 with a null result
        // rather than an error, so callers must check the result itself.
        for (String id : new String[] {"400003", "499999"}) {
            mockMvc.perform(get("/org/organizationDetail").header("token", token(DEMO_USER_ID)).param("organizationId", id))
                    .andExpect(jsonPath("$.state").value(200))
                    .andExpect(jsonPath("$.result", nullValue()));
        }
    }

    @Test
    void checkTypeListIsTheDictionary() throws Exception {
        // The dictionary has exactly five entries, with checkType 5 in the last position.
        mockMvc.perform(get("/org/checkTypeList").header("token", token(DEMO_USER_ID)))
                .andExpect(jsonPath("$.result", hasSize(5)))
                .andExpect(jsonPath("$.result[4].checkType").value(5))
                .andExpect(jsonPath("$.result[4].checkTypeName").value("应急健康检查"));
    }

    @Test
    void addComplaintStoresANewValidComplaint() throws Exception {
        // The complaint travels as a JSON body. The organisation, company, type and content ids
        // are fixed here and read back from the table below.
        mockMvc.perform(post("/org/addComplaint").header("token", token(DEMO_USER_ID)).contentType(MediaType.APPLICATION_JSON)
                        .content("{\"complaintOrgId\":400001,\"complaintCid\":1001,\"complaintType\":1,\"complaintContent\":\"测试投诉\"}"))
                .andExpect(jsonPath("$.state").value(200));
        // queryForMap throws unless exactly one row matches, so this also checks that a single
        // complaint was stored for 400001.
        Map<String, Object> row = jdbcTemplate.queryForMap(
                "SELECT id, complaint_cid, complaint_type, is_valid FROM wqyy_complaint WHERE complaint_org_id = 400001");
        assertEquals(1001L, ((Number) row.get("complaint_cid")).longValue());
        assertEquals(1, ((Number) row.get("complaint_type")).intValue());
        // is_valid is compared with Boolean true, so the driver must map the column to a Boolean.
        assertEquals(true, row.get("is_valid"));
        // a new complaint starts unviewed, so the supervisor can mark it viewed
        long id = ((Number) row.get("id")).longValue();
        // The supervision test shows that repeating the same state returns 重复操作. Success with
        // state 2 here therefore means the new complaint did not already have status 2.
        assertEquals("修改成功", complaints.changeComplaintState(id, 2, null, DEMO_USER_ID, "监管员"));
    }
}
