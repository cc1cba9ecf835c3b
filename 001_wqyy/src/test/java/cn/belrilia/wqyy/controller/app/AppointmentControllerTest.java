/*
 * Walks the company booking flow under /app/appointment as the demo manager, against the
 * organisation and bookings that sql/booking.sql loads before each test. Dates are taken from the
 * database's current day, so expected values match what the server stores whatever the JVM's zone.
 * The drafting steps are tested in their order: partOne writes the company data and items, partTwo
 * sets the date, and partThree submits. The read endpoints (count, date list, info, contacts,
 * list, status) check figures derived from the seeded bookings.
 */
package cn.belrilia.wqyy.controller.app;

import cn.belrilia.wqyy.WqyyTestSupport;

import com.jayway.jsonpath.JsonPath;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.ObjectProvider;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.http.converter.json.Jackson2ObjectMapperBuilder;
import org.springframework.test.context.jdbc.Sql;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.empty;
import static org.hamcrest.Matchers.everyItem;
import static org.hamcrest.Matchers.nullValue;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * The company's booking flow under /app/appointment, as the demo company's manager, against the
 * organisation 500001 of sql/booking.sql (open days +1, +2, +4; bookings 500101-500104).
 */
@Sql("/sql/booking.sql")
class AppointmentControllerTest extends WqyyTestSupport {

    /**
     * Two items: six people of phyType 1 and four of phyType 2.
     */
    private static final String ITEMS = "[{\"phyType\":1,\"totalNum\":6},{\"phyType\":2,\"totalNum\":4}]";

    /** Builds the JSON mapper of the HTTP answers, as at the start of the application. */
    @Autowired
    private ObjectProvider<Jackson2ObjectMapperBuilder> jsonBuilder;

    private ResultActions call(MockHttpServletRequestBuilder request) throws Exception {
        // Every call carries the demo manager's token, so the server resolves company 1001 from
        // it.
        return mockMvc.perform(request.header("token", token(DEMO_USER_ID)));
    }

    private ResultActions postJson(String url, String body) throws Exception {
        return call(post(url).contentType(MediaType.APPLICATION_JSON).content(body));
    }

    /** Today (of the database) plus some days, as the JSON of a date reads. */
    private String day(int plus) {
        // CURDATE of the database, e.g. day(2) is midnight two days on, formatted as the JSON
        // answers print dates.
        Date date = jdbcTemplate.queryForObject("SELECT TIMESTAMP(CURDATE() + INTERVAL ? DAY)", Date.class, plus);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    private String partOne(String appointmentId, String companyName, String items) {
        // A null id makes partOne create a draft; any other id updates that draft.
        return "{" + (appointmentId == null ? "" : "\"appointmentId\":" + appointmentId + ",")
                + "\"type\":2,\"companyName\":\"" + companyName + "\",\"companyAddress\":\"杭州市西湖区西溪路1号\","
                + "\"contactName\":\"张经理\",\"contactTel\":\"13800000001\",\"orgId\":500001,"
                + "\"orgCantactAreaId\":330106000000,\"items\":" + items + "}";
    }

    @Test
    void companyBaseInfoIsTheLoggedInCompanys() throws Exception {
        call(get("/app/appointment/companyBaseInfo"))
                .andExpect(jsonPath("$.result.companyName").value("杭州示例科技有限公司"))
                .andExpect(jsonPath("$.result.companyAddress").value("杭州市西湖区西溪路1号"))
                .andExpect(jsonPath("$.result.contactName").value("张经理"))
                .andExpect(jsonPath("$.result.contactTel").value("13800000001"))
                .andExpect(jsonPath("$.result.unifiedSocialCc").value("91330106MA2DEMO001"));
    }

    @Test
    void partOneCreatesADraftAndUpdatesItWithNewItems() throws Exception {
        String body = postJson("/app/appointment/partOne", partOne(null, "杭州示例科技有限公司", ITEMS))
                .andExpect(jsonPath("$.state").value(200))
                .andExpect(jsonPath("$.result.status").value(0))
                .andExpect(jsonPath("$.result.items[*].totalNum", contains(6, 4)))
                .andReturn().getResponse().getContentAsString();
        String id = JsonPath.read(body, "$.result.appointmentId").toString();
        // A single query checks the draft's status 0, company 1001, the company code and its two
        // item rows, joined as "0|1001|...|2".
        assertEquals("0|1001|91330106MA2DEMO001|2", jdbcTemplate.queryForObject(
                "SELECT CONCAT_WS('|', status, cid, unified_social_cc, (SELECT COUNT(*) FROM wqyy_appointment_item i"
                        + " WHERE i.appointment_id = a.id)) FROM wqyy_appointment a WHERE a.id = ?", String.class, id));

        // The update replaces the items rather than adding to them, so only the 9 remains.
        postJson("/app/appointment/partOne", partOne(id, "杭州示例科技二部", "[{\"phyType\":3,\"totalNum\":9}]"))
                .andExpect(jsonPath("$.result.appointmentId").value(Long.parseLong(id)))
                .andExpect(jsonPath("$.result.items[*].totalNum", contains(9)));
        assertEquals("杭州示例科技二部|9", jdbcTemplate.queryForObject(
                "SELECT CONCAT_WS('|', company_name, (SELECT GROUP_CONCAT(i.total_num) FROM wqyy_appointment_item i"
                        + " WHERE i.appointment_id = a.id)) FROM wqyy_appointment a WHERE a.id = ?", String.class, id));
    }

    @Test
    void partOneAnswersTheMessageOfEachMissingField() throws Exception {
        // A blank name, empty items and no orgId give state 422, with one message per field in
        // result.
        postJson("/app/appointment/partOne", partOne(null, "", "[]").replace("\"orgId\":500001,", ""))
                .andExpect(jsonPath("$.state").value(422))
                .andExpect(jsonPath("$.result.companyName").value("公司名称不能为空"))
                .andExpect(jsonPath("$.result.orgId").value("预约机构不能为空"))
                .andExpect(jsonPath("$.result.items").value("预约项目不能为空"));
    }

    @Test
    void appointmentNumCountsPeopleOnValidItemsOnly() throws Exception {
        // 500101's valid items hold 5 and 3 people, 5 + 3 = 8.
        call(get("/app/appointment/appointmentNum").param("appointmentId", "500101"))
                .andExpect(jsonPath("$.result").value(8));
    }

    @Test
    void appointmentDateListGivesOpenDaysWithBookingsAndLimits() throws Exception {
        // +2 holds 500101 (moved there) and 500102, not the draft 500103; 500101 was booked for +1
        call(get("/app/appointment/appointmentDateList").param("appointmentId", "500101"))
                .andExpect(jsonPath("$.result.items[*].scheduleDate", contains(day(1), day(2), day(4))))
                .andExpect(jsonPath("$.result.items[*].alreadyBookedNum", contains(0, 12, 2)))
                .andExpect(jsonPath("$.result.items[*].carNum", contains(0, 2, 0)))
                .andExpect(jsonPath("$.result.items[*].isChoose", contains(true, false, false)))
                .andExpect(jsonPath("$.result.items[0].week").isNotEmpty())
                .andExpect(jsonPath("$.result.forbiddenLineOfPeople").value(100))
                .andExpect(jsonPath("$.result.forbiddenLineOfCar").value(3));
    }

    @Test
    void appointmentDateListOfAnInOrganisationBookingHasNoVehicleFigures() throws Exception {
        // An in-organisation booking carries no vehicle figures, and isChoose marks its own day,
        // +4.
        call(get("/app/appointment/appointmentDateList").param("appointmentId", "500104"))
                .andExpect(jsonPath("$.result.items[*].carNum", everyItem(nullValue())))
                .andExpect(jsonPath("$.result.items[*].isChoose", contains(false, false, true)))
                .andExpect(jsonPath("$.result.forbiddenLineOfCar").value(nullValue()));
    }

    @Test
    void partTwoSetsTheDateOnTheDraft() throws Exception {
        // Setting the date on a draft also sets change_date to the same day.
        postJson("/app/appointment/partTwo", "{\"appointmentId\":500103,\"appointmentDate\":\"" + day(4) + "\"}")
                .andExpect(jsonPath("$.result.appointmentDate").value(day(4)));
        assertEquals(1, jdbcTemplate.queryForObject("SELECT COUNT(*) FROM wqyy_appointment WHERE id = 500103"
                + " AND appointment_date = CURDATE() + INTERVAL 4 DAY AND change_date = appointment_date", Integer.class));
    }

    @Test
    void partThreeSubmitsOnceAndTellsTheOrganisationsMasterContact() throws Exception {
        // Submitting sets status 1, writes one log row by the demo user, and queues an SMS naming
        // the company to the master contact's phone.
        postJson("/app/appointment/partThree", "{\"appointmentId\":500103}").andExpect(jsonPath("$.state").value(200));
        assertEquals(1, jdbcTemplate.queryForObject("SELECT status FROM wqyy_appointment WHERE id = 500103", Integer.class));
        assertEquals(1, jdbcTemplate.queryForObject("SELECT COUNT(*) FROM wqyy_reservation_log"
                + " WHERE appointment_id = 500103 AND status = 1 AND create_by = ?", Integer.class, DEMO_USER_ID));
        assertEquals(1, jdbcTemplate.queryForObject("SELECT COUNT(*) FROM sms_message WHERE phone = '13905000001'"
                + " AND content LIKE '%杭州示例科技有限公司%'", Integer.class));

        // A second submit of the same id is refused, as is an id with no booking.
        postJson("/app/appointment/partThree", "{\"appointmentId\":500103}")
                .andExpect(jsonPath("$.state").value(400))
                .andExpect(jsonPath("$.message").value("当前预约已提交,请勿重复提交"));
        postJson("/app/appointment/partThree", "{\"appointmentId\":599999}")
                .andExpect(jsonPath("$.message").value("传入预约id有误,请检查"));
    }

    @Test
    void infoBaseInfoAndTheContactsOfTheChosenArea() throws Exception {
        // info shows the moved date as changeDate and the items 5 and 3.
        call(get("/app/appointment/info").param("appointmentId", "500101"))
                .andExpect(jsonPath("$.result.appointmentId").value(500101))
                .andExpect(jsonPath("$.result.changeDate").value(day(2)))
                .andExpect(jsonPath("$.result.items[*].totalNum", contains(5, 3)));
        // baseInfo gives the company part only, without items.
        call(get("/app/appointment/baseInfo").param("appointmentId", "500101"))
                .andExpect(jsonPath("$.result.companyName").value("杭州示例科技有限公司"))
                .andExpect(jsonPath("$.result.items").value(nullValue()));
        // district: its own contact and the one of its street, master first; street: that one only
        call(get("/app/appointment/orgContacts").param("appointmentId", "500101"))
                .andExpect(jsonPath("$.result[*].contact", contains("王主任", "李联系")));
        // A street-level booking lists its single street contact.
        call(get("/app/appointment/orgContacts").param("appointmentId", "500102"))
                .andExpect(jsonPath("$.result[*].phone", contains("13905000002")));
    }

    @Test
    void datesInJsonReadAsTheDatabaseHoldsThemInAnyZone() throws Exception {
        // The JVM zone is set to Asia/Shanghai and put back in finally, since the default zone is
        // shared by the whole JVM.
        TimeZone jvmZone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            Date monday = new SimpleDateFormat("yyyy-MM-dd").parse("2027-01-04");
            // The mapper is built afresh from the application's builder, and local midnight must
            // print as 00:00:00 with no zone shift.
            assertEquals("\"2027-01-04 00:00:00\"", jsonBuilder.getObject().build().writeValueAsString(monday));
        } finally {
            TimeZone.setDefault(jvmZone);
        }
    }

    @Test
    void listShowsTheCompanysBookingsWithTheMovedDate() throws Exception {
        // rows=1000 makes every booking fit one page; the draft 500103 is not listed, and 500104
        // shows status 4.
        call(get("/app/appointment/list").param("rows", "1000"))
                .andExpect(jsonPath("$.result.rows[?(@.appointmentId == 500101)].appointmentDate", contains(day(2))))
                .andExpect(jsonPath("$.result.rows[?(@.appointmentId == 500101)].isDateChanged", contains(true)))
                .andExpect(jsonPath("$.result.rows[?(@.appointmentId == 500101)].orgName", contains("西湖预约体检中心")))
                .andExpect(jsonPath("$.result.rows[?(@.appointmentId == 500101)].appointmentNum", contains(8)))
                .andExpect(jsonPath("$.result.rows[?(@.appointmentId == 500102)].isDateChanged", contains(false)))
                .andExpect(jsonPath("$.result.rows[?(@.appointmentId == 500104)].status", contains(4)))
                .andExpect(jsonPath("$.result.rows[?(@.appointmentId == 500103)]", empty()));
    }

    @Test
    void statusAndChangeDateGivesTheChangeDateOnlyWhenMoved() throws Exception {
        call(get("/app/appointment/getStatusAndChangeDateInfo").param("appointmentId", "500101"))
                .andExpect(jsonPath("$.result.status").value(1))
                .andExpect(jsonPath("$.result.changeDate").value(day(2)));
        // An unmoved booking answers a null changeDate.
        call(get("/app/appointment/getStatusAndChangeDateInfo").param("appointmentId", "500102"))
                .andExpect(jsonPath("$.result.changeDate").value(nullValue()));
        // a draft without dates yet
        jdbcTemplate.update("UPDATE wqyy_appointment SET appointment_date = NULL, change_date = NULL WHERE id = 500103");
        call(get("/app/appointment/getStatusAndChangeDateInfo").param("appointmentId", "500103"))
                .andExpect(jsonPath("$.state").value(200))
                .andExpect(jsonPath("$.result.status").value(0));
    }
}
