/*
 * Runs the activation and schedule tasks directly and checks the rows they write for the script's
 * organisations. prepareSchedule inserts three organisations with opening days chosen relative to
 * a target date, and scheduled reads which of them have a row for that date. The job context a
 * test sets is cleared after it, so a task parameter cannot carry over into the next test.
 */
package cn.belrilia.wqyy.task;

import cn.belrilia.wqyy.WqyyTestSupport;
import cn.belrilia.wqyy.model.param.subscribe.WqyyScheduleAddParam;
import cn.belrilia.wqyy.service.wqyy.IWqyyScheduleService;

import com.xxl.job.core.context.XxlJobContext;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.jdbc.Sql;
import org.springframework.transaction.annotation.Transactional;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

/**
 * The two xxl-job tasks that keep the calendars: today's activation rows and the schedule days ahead.
 * The tasks write for every organisation in the database, so each test runs in a transaction rolled back
 * at its end, leaving other tests' organisations as they were.
 */
@Sql("/sql/third-side.sql")
@Transactional
class WqyyTasksTest extends WqyyTestSupport {

    @Autowired
    private WqyyActivationTask activationTask;

    @Autowired
    private WqyyScheduleTask scheduleTask;

    @Autowired
    private IWqyyScheduleService scheduleService;

    @AfterEach
    void noJobContext() {
        // Clearing the context matters because with no context the schedule task uses its default
        // of 14 days ahead, which the other tests rely on.
        XxlJobContext.setXxlJobContext(null);
    }

    private List<Map<String, Object>> activations() {
        // Limits the check to ids in the test range and today's date, ordered so the expected list
        // compares directly.
        return jdbcTemplate.queryForList("SELECT organization_id, is_login FROM wqyy_activation"
                + " WHERE organization_id BETWEEN 700000 AND 799999 AND login_date = CURRENT_DATE ORDER BY organization_id");
    }

    @Test
    void supervisedOrganisationsWithoutARowTodayGetANotLoggedInRow() {
        // 700012 has already logged in today, so the task must keep its row, and running the task
        // twice must not add rows.
        jdbcTemplate.update("INSERT INTO wqyy_activation (id, organization_id, login_date, is_login) VALUES (700901, 700012, CURRENT_DATE, 1)");
        activationTask.autoGenerate();
        activationTask.autoGenerate();
        // 700013 is not of type 2, 700014 has no supervision unit
        assertEquals(List.of(Map.of("organization_id", 700011L, "is_login", false), Map.of("organization_id", 700012L, "is_login", true)),
                activations());
    }

    /** Organisations 700111 (open that day), 700112 (closed that day), 700113 (open, day already there). */
    private LocalDate prepareSchedule(long plusDays) {
        // Example: if the target day is a Tuesday (2), 700111 opens on "6,2" and 700112 on "3",
        // the next weekday, so it is closed that day. 700113 opens on "2" but already has a row
        // for the day with business status 2. A Sunday (7) wraps 700112 to "1".
        LocalDate day = LocalDate.now().plusDays(plusDays);
        int weekDay = day.getDayOfWeek().getValue();
        jdbcTemplate.update("INSERT INTO wqyy_organization (id, org_id, opening_time) VALUES (700111, 700021, ?), (700112, 700022, ?),"
                + " (700113, 700023, ?)", "6," + weekDay, String.valueOf(weekDay % 7 + 1), String.valueOf(weekDay));
        jdbcTemplate.update("INSERT INTO wqyy_schedule (id, organization_id, schedule_date, business_status) VALUES (700411, 700113, ?, 2)", day);
        return day;
    }

    private List<Long> scheduled(LocalDate day) {
        return jdbcTemplate.queryForList("SELECT organization_id FROM wqyy_schedule WHERE organization_id IN (700111, 700112, 700113)"
                + " AND schedule_date = ? ORDER BY organization_id", Long.class, day);
    }

    @Test
    void theDayFourteenDaysAheadIsAddedOnceForOrganisationsOpenThatDay() {
        LocalDate day = prepareSchedule(14);
        // Running the task twice must still give one row each: 700111 gains a row, 700112 gets
        // none, and 700113 keeps its existing row.
        scheduleTask.autoGenerate();
        scheduleTask.autoGenerate();
        assertEquals(List.of(700111L, 700113L), scheduled(day));
        // The new row for 700111 has business status 1, open, even though the existing row of
        // 700113 holds 2.
        assertEquals(1, jdbcTemplate.queryForObject("SELECT business_status FROM wqyy_schedule WHERE organization_id = 700111", Integer.class));
    }

    @Test
    void addedDaysSkipOnlyTheOrganisationsThatHaveThemAlready() {
        LocalDate day = prepareSchedule(14);
        List<WqyyScheduleAddParam> list = new ArrayList<>();
        for (long orgId : new long[] {700111L, 700113L}) {
            WqyyScheduleAddParam param = new WqyyScheduleAddParam();
            param.setOrganizationId(orgId);
            param.setScheduleDate(Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant()));
            list.add(param);
        }
        // addList gets the day for both 700111 and 700113. Only 700111 gains a row because 700113
        // has one already, so each id appears exactly once.
        scheduleService.addList(list);
        assertEquals(List.of(700111L, 700113L), scheduled(day));
    }

    @Test
    void theTaskParameterSetsTheDaysAhead() {
        LocalDate day = prepareSchedule(3);
        // Parameter "3" makes the task add the day three days ahead instead of fourteen.
        XxlJobContext.setXxlJobContext(new XxlJobContext(1, "3", null, 0, 1));
        scheduleTask.autoGenerate();
        assertEquals(List.of(700111L, 700113L), scheduled(day));
        XxlJobContext.setXxlJobContext(new XxlJobContext(1, "three", null, 0, 1));
        // The task does not catch a non-numeric parameter, so the NumberFormatException reaches
        // the caller.
        assertThrows(NumberFormatException.class, () -> scheduleTask.autoGenerate());
    }
}
