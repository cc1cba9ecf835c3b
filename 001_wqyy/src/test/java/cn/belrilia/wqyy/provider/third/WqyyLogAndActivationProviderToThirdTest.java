/*
 * Exercises the third-side operate-log and activation providers against rows loaded from the
 * shared SQL script before each test. Log tests save through addLog, read back with getPageData,
 * and check the table through the inherited jdbcTemplate. Activation tests call record repeatedly
 * and count rows per organisation for the current date, once from eight threads released together.
 */
package cn.belrilia.wqyy.provider.third;

import cn.belrilia.wqyy.WqyyTestSupport;
import cn.belrilia.wqyy.entity.wqyy.WqyyWorkOperateLog;

import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.jdbc.Sql;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

/**
 * The operate-log and activation providers the third side calls.
 */
@Sql("/sql/third-side.sql")
class WqyyLogAndActivationProviderToThirdTest extends WqyyTestSupport {

    @Autowired
    private IWqyyWorkOperateLogProviderToThirdService logProvider;

    @Autowired
    private IWqyyActivationProviderToThirdService activationProvider;

    @Test
    void aCompleteLogIsSavedAndPagedNewestFirst() {
        WqyyWorkOperateLog log = new WqyyWorkOperateLog();
        log.setWorkModule(1);
        log.setWorkId(700103L);
        log.setWorkStatus(4);
        log.setOperater("测试");
        // addLog returns the saved log with its generated id filled in; an incomplete log instead
        // gives null, as the next test shows.
        assertNotNull(logProvider.addLog(log).getId());

        // Page 1 of size 2 for module 1 and work 700103 counts three logs, the new one plus two
        // script rows, newest first: the fresh log leads and 700802 follows. The script's fourth
        // row for this work is not counted.
        PageInfo<WqyyWorkOperateLog> page = logProvider.getPageData(1, 700103L, 1, 2);
        assertEquals(3, page.getTotal());
        assertEquals(log.getId(), page.getList().get(0).getId());
        assertEquals(700802L, page.getList().get(1).getId());
        // Three rows in pages of two give 2 + 1, so page 2 holds only 700803.
        assertEquals(List.of(700803L), logProvider.getPageData(1, 700103L, 2, 2).getList().stream()
                .map(WqyyWorkOperateLog::getId).collect(Collectors.toList()));
    }

    @Test
    void anIncompleteLogIsNotSaved() {
        WqyyWorkOperateLog log = new WqyyWorkOperateLog();
        log.setWorkId(700103L);
        // Without module, status and operator the log is refused with null and nothing is written,
        // so the work still has only the script's 4 rows.
        assertNull(logProvider.addLog(log));
        assertEquals(4, jdbcTemplate.queryForList("SELECT id FROM wqyy_work_operate_log WHERE work_id = 700103").size());
    }

    @Test
    void loginsMakeOneRowPerOrganisationAndDay() {
        // Recording 700011 twice on one day must not add a second row, while 700012 gets its own
        // row.
        activationProvider.record(700011L);
        activationProvider.record(700011L);
        activationProvider.record(700012L);
        List<Map<String, Object>> rows = jdbcTemplate.queryForList("SELECT organization_id, is_login FROM wqyy_activation"
                + " WHERE organization_id IN (700011, 700012) AND login_date = CURRENT_DATE ORDER BY organization_id");
        assertEquals(List.of(700011L, 700012L), rows.stream().map(r -> r.get("organization_id")).collect(Collectors.toList()));
        assertEquals(true, rows.get(0).get("is_login"));
    }

    @Test
    void concurrentFirstLoginsOfADayMakeOneRow() throws Exception {
        // Each of the eight tasks blocks on the latch until countDown releases them all at once,
        // so the first-login inserts for one organisation race as closely as possible.
        ExecutorService pool = Executors.newFixedThreadPool(8);
        CountDownLatch start = new CountDownLatch(1);
        List<Future<?>> calls = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            calls.add(pool.submit(() -> {
                start.await();
                activationProvider.record(700013L);
                return null;
            }));
        }
        start.countDown();
        for (Future<?> call : calls) {
            // Waiting on every future rethrows any failure from record, and the timeout keeps a
            // hang from stalling the test.
            call.get(30, TimeUnit.SECONDS);
        }
        pool.shutdown();
        // Eight concurrent first logins must still leave exactly one row for 700013 today.
        assertEquals(1, jdbcTemplate.queryForObject("SELECT COUNT(*) FROM wqyy_activation WHERE organization_id = 700013"
                + " AND login_date = CURRENT_DATE", Integer.class));
    }
}
