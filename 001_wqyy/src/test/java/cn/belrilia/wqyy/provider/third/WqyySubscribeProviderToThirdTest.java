/*
 * Tests the booking provider the third side calls for organisation 700102, whose third-side id
 * 700002 is what the calls pass. The data are bookings, schedule days and limits from the shared
 * SQL script. Small builders make the search, day and confirm parameters, and appointment and logs
 * read the stored status, dates and reservation log back. That way each changing call is checked
 * in the tables as well as by its boolean result.
 */
package cn.belrilia.wqyy.provider.third;

import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.wqyy.WqyyTestSupport;
import cn.belrilia.wqyy.entity.wqyy.WqyyAppointment;
import cn.belrilia.wqyy.model.param.subscribe.WqyyBusinessStatueChangeParam;
import cn.belrilia.wqyy.model.param.subscribe.WqyyConfirmParam;
import cn.belrilia.wqyy.model.param.subscribe.WqyyOrgChangeParam;
import cn.belrilia.wqyy.model.param.subscribe.WqyyScheduleSearchParam;
import cn.belrilia.wqyy.model.param.subscribe.WqyySubscribeChangeParam;
import cn.belrilia.wqyy.model.param.subscribe.WqyySubscribeSearchParam;
import cn.belrilia.wqyy.model.vo.subscribe.WqyyForbiddenLineVo;
import cn.belrilia.wqyy.model.vo.subscribe.WqyyScheduleDetailVo;
import cn.belrilia.wqyy.model.vo.subscribe.WqyyScheduleVo;
import cn.belrilia.wqyy.model.vo.subscribe.WqyySubscribeDataVo;
import cn.belrilia.wqyy.model.vo.subscribe.WqyySubscribeHarmFactorVo;

import cn.hutool.core.date.DateUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.jdbc.Sql;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The booking provider the third side calls: its bookings, calendar and limits (organisation 700102 of third
 * organisation 700002).
 */
@Sql("/sql/third-side.sql")
class WqyySubscribeProviderToThirdTest extends WqyyTestSupport {

    /**
     * Fixed date, so the expected weekdays and month lists stay the same whatever day the tests
     * run.
     */
    private static final Date DAY = DateUtil.parseDate("2030-03-12");

    @Autowired
    private IWqyySubscribeProviderToThirdService provider;

    /**
     * Searches bookings of third organisation 700002; a null keyword or status leaves that filter
     * off.
     */
    private WqyySubscribeSearchParam search(String keyWord, Integer status) {
        WqyySubscribeSearchParam param = new WqyySubscribeSearchParam();
        param.setOrgId(700002L);
        param.setKeyWord(keyWord);
        param.setStatus(status);
        return param;
    }

    private WqyyScheduleSearchParam day(Long orgId, Date time) {
        WqyyScheduleSearchParam param = new WqyyScheduleSearchParam();
        param.setOrgId(orgId);
        param.setTime(time);
        return param;
    }

    /**
     * Formats both dates as yyyy-MM-dd strings, so they compare equal to plain literals.
     */
    private Map<String, Object> appointment(long id) {
        return jdbcTemplate.queryForMap("SELECT status, DATE_FORMAT(change_date, '%Y-%m-%d') change_date,"
                + " DATE_FORMAT(phy_date, '%Y-%m-%d') phy_date FROM wqyy_appointment WHERE id = ?", id);
    }

    private List<Map<String, Object>> logs(long appointmentId) {
        return jdbcTemplate.queryForList("SELECT status, create_by FROM wqyy_reservation_log WHERE appointment_id = ?", appointmentId);
    }

    @Test
    void submittedBookingsArePagedAndFilteredByKeywordAndStatus() {
        // With no filters, the bookings come back as 700201, 700202 and 700204 in that order,
        // without the script's draft 700203.
        JqGridData<WqyyAppointment> all = provider.getSubscribeDataList(search(null, null));
        assertEquals(List.of(700201L, 700202L, 700204L), all.getRows().stream().map(WqyyAppointment::getId).collect(Collectors.toList()));
        assertEquals(2, provider.getSubscribeDataList(search("单位甲", null)).getRecords());
        // Keyword and status filters combine: only one booking both matches 70302 and has status
        // 4.
        assertEquals(1, provider.getSubscribeDataList(search("70302", 4)).getRecords());
        assertTrue(provider.getSubscribeDataList(search("单位丙", null)).getRows().isEmpty());
    }

    @Test
    void aDayListsItsBookedCompaniesWithTotals() {
        // Two companies booked DAY with 5 and 4 people, 9 in total, and one booking comes by
        // vehicle.
        WqyyScheduleVo vo = provider.getAllCompanyListByTime(day(700002L, DAY));
        assertEquals(2L, vo.getCompanyTotalNums());
        assertEquals(9, vo.getAppointmentTotalNums());
        assertEquals(1L, vo.getAppointmentVehicleNums());
        assertEquals(List.of(5, 4), vo.getList().stream().map(c -> c.getAppointmentNum()).collect(Collectors.toList()));
        // An unknown organisation still gets a result object; only its company list is null.
        assertNull(provider.getAllCompanyListByTime(day(799999L, DAY)).getList());
    }

    @Test
    void forbiddenLinesAreSetAndRead() {
        WqyyOrgChangeParam param = new WqyyOrgChangeParam();
        param.setOrgId(700002L);
        param.setForbiddenLineOfPeople(30);
        param.setForbiddenLineOfEnterprises(3);
        param.setForbiddenLineOfVehicles(2);
        // The three limits are written and read back unchanged; for an unknown organisation the
        // change returns false.
        assertTrue(provider.changeForbiddenLine(param));
        WqyyForbiddenLineVo line = provider.getForbiddenLine(700002L);
        assertEquals(30, line.getForbiddenLineOfPeople());
        assertEquals(3, line.getForbiddenLineOfEnterprises());
        assertEquals(2, line.getForbiddenLineOfVehicles());
        param.setOrgId(799999L);
        assertFalse(provider.changeForbiddenLine(param));
    }

    @Test
    void aDayIsClosedAndItsStatusRead() {
        WqyyBusinessStatueChangeParam param = new WqyyBusinessStatueChangeParam();
        param.setOrganizationId(700002L);
        param.setScheduleDate(DAY);
        param.setBusinessStatus(2);
        // Setting business status 2 on DAY returns true, and reading the day back gives 2.
        assertTrue(provider.changeBusinessStatueByTime(param));
        assertEquals(2, provider.getBusinessStatueByTime(day(700002L, DAY)));
        // a day without a schedule row, and an unknown organisation, count as open
        assertEquals(1, provider.getBusinessStatueByTime(day(700002L, DateUtil.parseDate("2030-03-13"))));
        param.setOrganizationId(799999L);
        assertFalse(provider.changeBusinessStatueByTime(param));
    }

    @Test
    void aBookingsDetailHasItsItemsAndTheCompanysHarmFactorsGrouped() {
        // Moves the examination date of 700201 one day later, so the detail has two different
        // weekdays: Tuesday for the change date and Wednesday for 2030-03-13.
        jdbcTemplate.update("UPDATE wqyy_appointment SET phy_date = '2030-03-13' WHERE id = 700201");
        WqyyScheduleDetailVo detail = provider.getSubscribeDataDetail(700201L);
        assertEquals("测试用工单位甲", detail.getCompanyName());
        assertEquals(List.of("星期二", "星期三"), List.of(detail.getChangeWeek(), detail.getPhyWeek()));
        assertEquals(2, detail.getItems().size());
        // The company's harm factors are grouped by category, with the names of one group joined
        // into a single string, in this order.
        assertEquals(List.of("粉尘:矽尘", "化学因素:苯", "物理因素:噪声、高温"), detail.getHarmItems().stream()
                .map(h -> h.getGroupName() + ":" + h.getHarmNames()).collect(Collectors.toList()));
        // The company of 700202 has no harm factors, which gives an empty list rather than null.
        List<WqyySubscribeHarmFactorVo> none = provider.getSubscribeDataDetail(700202L).getHarmItems();
        assertTrue(none.isEmpty());
    }

    @Test
    void aBookingIsMovedAndLogged() {
        WqyySubscribeChangeParam param = new WqyySubscribeChangeParam();
        param.setId(700201L);
        param.setChangeTime(DateUtil.parseDate("2030-03-15"));
        param.setOperaId(700999L);
        // Moving 700201 to 2030-03-15 sets status 4, stores the new change date and writes one log
        // carrying the operator id.
        assertTrue(provider.changeSubscribe(param));
        assertEquals(Map.of("status", 4, "change_date", "2030-03-15"), Map.of("status", appointment(700201L).get("status"),
                "change_date", appointment(700201L).get("change_date")));
        assertEquals(List.of(Map.of("status", 4, "create_by", 700999L)), logs(700201L));
        param.setId(700205L);
        // Booking 700205 is refused: the call returns false and no log is written.
        assertFalse(provider.changeSubscribe(param));
        assertTrue(logs(700205L).isEmpty());
    }

    private WqyyConfirmParam confirm(long id, int status, Date phyDate) {
        WqyyConfirmParam param = new WqyyConfirmParam();
        param.setId(id);
        param.setStatus(status);
        param.setPhyDate(phyDate);
        param.setOperaId(700999L);
        return param;
    }

    @Test
    void theOutcomeOfABookedBookingIsConfirmedOnce() {
        // Confirming booked 700202 with status 2 stores the outcome with DAY as its examination
        // date and logs the operator once.
        assertTrue(provider.confirm(confirm(700202L, 2, DAY)));
        assertEquals(2, appointment(700202L).get("status"));
        assertEquals("2030-03-12", appointment(700202L).get("phy_date"));
        assertEquals(List.of(Map.of("status", 2, "create_by", 700999L)), logs(700202L));
        // already done, a draft: not booked, nothing changes
        assertFalse(provider.confirm(confirm(700202L, 3, null)));
        // Draft 700203 stays at status 0, and the refused second confirmation of 700202 adds no
        // log.
        assertFalse(provider.confirm(confirm(700203L, 2, DAY)));
        assertEquals(0, appointment(700203L).get("status"));
        assertEquals(1, logs(700202L).size());
    }

    @Test
    void theMonthShowsDaysOverALimitAndClosedDays() {
        // limits of 700102: 5 people, 1 company, 0 vehicles; 2030-03-12 has 9 people of 2 companies, one by vehicle
        WqyySubscribeDataVo month = provider.getSubscribeDataByMonth(day(700002L, DAY));
        // On DAY, 9 people exceed the limit of 5, 2 companies exceed the limit of 1, and 1 vehicle
        // exceeds the limit of 0, so DAY is March's only alert date. 2030-03-20 is the one closed
        // day.
        assertEquals(List.of("2030-03-12"), month.getAlertList());
        assertEquals(List.of("2030-03-20"), month.getNotInOperationList());
        WqyySubscribeDataVo otherMonth = provider.getSubscribeDataByMonth(day(700002L, DateUtil.parseDate("2030-04-01")));
        // April has no day over a limit, so its alert list is null rather than empty. An unknown
        // organisation likewise gets a null closed-day list.
        assertNull(otherMonth.getAlertList());
        assertNull(provider.getSubscribeDataByMonth(day(799999L, DAY)).getNotInOperationList());
    }

    @Test
    void basicDataIsCompleteOnceTheOrganisationExists() {
        // Third organisation 700002 already has a local organisation in the script; 700001 has
        // none until its first query.
        assertTrue(provider.basicDataIsComplete(700002L));
        assertFalse(provider.basicDataIsComplete(700001L));
    }
}
