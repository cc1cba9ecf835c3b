/*
 * Tests the 浙里办 legal-person login at /m/zlbLogin/legalPerson, with rows written straight into the
 * database before each test: two companies, a staff and a manager account of the first, four
 * legal-person records, and a ticket for each. The first test logs in, then checks the binding
 * written onto the manager's sys_user row and the Redis login key. The second sends tickets that
 * fail for each reason and checks that nothing got bound. Each run starts from the same rows
 * because the setup first wipes the 300000-399999 id range and the test-/t- prefixes.
 */
package cn.belrilia.wqyy.controller;

import cn.belrilia.wqyy.WqyyTestSupport;
import cn.belrilia.wqyy.framework.RedisKey;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * 浙里办 legal-person login: the account of a ticket the sign-in issued logs in as its company's manager and binds
 * once.
 */
class ZlbLoginControllerTest extends WqyyTestSupport {

    /**
     * CID is the company whose unified social code 91330106MA2ZLB0001 the test-legal records
     * carry; MANAGER_ID is the account the login must pick.
     */
    private static final long CID = 300061L;
    private static final long MANAGER_ID = 300062L;
    private static final String NAME = "浙里办测试企业";

    @Autowired
    private StringRedisTemplate redis;

    @BeforeEach
    void fixtures() {
        // The deletes are limited by id range and prefix so other seeded rows stay, and dropping
        // the manager row also drops any zlb_user_id bound to it in an earlier run.
        jdbcTemplate.update("DELETE FROM sys_user WHERE id BETWEEN 300000 AND 399999");
        jdbcTemplate.update("DELETE FROM company WHERE id BETWEEN 300000 AND 399999");
        jdbcTemplate.update("DELETE FROM zlb_user_info WHERE zlb_user_id LIKE 'test-%'");
        jdbcTemplate.update("DELETE FROM zlb_ticket WHERE ticket LIKE 't-%'");
        // Company 300063 gets no sys_user row, which gives the case of a known company without any
        // account.
        jdbcTemplate.update("INSERT INTO company (id, name, unified_social_cc) VALUES (?, ?, '91330106MA2ZLB0001'),"
                + " (300063, '测试无账号企业', '91330106MA2ZLB0003')", CID, NAME);
        // a plain account comes first, the manager is the one that logs in
        jdbcTemplate.update("INSERT INTO sys_user (id, cid, username, is_manager) VALUES (300060, ?, 'test-staff', 0),"
                + " (?, ?, 'test-manager', 1)", CID, MANAGER_ID, CID);
        // test-legal and test-legal-2 both carry CID's code; the code ending in 0002 matches no
        // company row.
        jdbcTemplate.update("INSERT INTO zlb_user_info (zlb_user_id, user_type, legal_person_name, unified_social_id) VALUES"
                + " ('test-legal', 'LEGAL_PERSON', ?, '91330106MA2ZLB0001'), ('test-legal-2', 'LEGAL_PERSON', ?, '91330106MA2ZLB0001'),"
                + " ('test-no-company', 'LEGAL_PERSON', '测试不存在企业', '91330106MA2ZLB0002'),"
                + " ('test-no-account', 'LEGAL_PERSON', '测试无账号企业', '91330106MA2ZLB0003')", NAME, NAME);
        // Each ticket is "t-" plus the user id, e.g. t-test-legal; zlb300002 is not inserted here,
        // and the test expects it to be a personal user.
        jdbcTemplate.update("INSERT INTO zlb_ticket (ticket, zlb_user_id) SELECT CONCAT('t-', zlb_user_id), zlb_user_id FROM zlb_user_info"
                + " WHERE zlb_user_id LIKE 'test-%' OR zlb_user_id = 'zlb300002'");
    }

    /**
     * Reads the 浙里办 id that a login binds onto the manager's row; null means still unbound.
     */
    private String zlbUserIdOfManager() {
        return jdbcTemplate.queryForObject("SELECT zlb_user_id FROM sys_user WHERE id = ?", String.class, MANAGER_ID);
    }

    @Test
    void legalPersonLogsInAsTheManagerAndBindsOnce() throws Exception {
        // Removing the key first means the later hasKey check proves that this login stored the
        // session.
        redis.delete(RedisKey.getLoginUserKey(MANAGER_ID));
        mockMvc.perform(post("/m/zlbLogin/legalPerson").param("ticket", "t-test-legal"))
                .andExpect(jsonPath("$.state").value(200))
                .andExpect(jsonPath("$.result.user.userId").value(MANAGER_ID))
                .andExpect(jsonPath("$.result.nickName").value(NAME))
                .andExpect(jsonPath("$.result.zlbUserId").value("test-legal"))
                .andExpect(jsonPath("$.result.token").isNotEmpty());
        assertEquals("test-legal", zlbUserIdOfManager());
        assertTrue(redis.hasKey(RedisKey.getLoginUserKey(MANAGER_ID)));
        // the same account again logs in; another legal-person account of the company finds no bound user
        mockMvc.perform(post("/m/zlbLogin/legalPerson").param("ticket", "t-test-legal"))
                .andExpect(jsonPath("$.result.user.userId").value(MANAGER_ID));
        // The manager is now bound to test-legal, so a second legal person of the same company
        // finds no user and gets the generic credentials message.
        mockMvc.perform(post("/m/zlbLogin/legalPerson").param("ticket", "t-test-legal-2"))
                .andExpect(jsonPath("$.message").value("用户或密码错误, 请重试！"));
        assertEquals("test-legal", zlbUserIdOfManager());
    }

    @Test
    void accountsThatCannotLogIn() throws Exception {
        // Each ticket fails at a different check: personal user, unknown ticket, unknown company
        // code, company without an account.
        expectFailure("t-zlb300002", "登录失败！个人用户无权限！");
        expectFailure("t-test-unknown", "登录失败！获取浙里办账号信息失败！");
        expectFailure("t-test-no-company", "企业名称：测试不存在企业, 在浙里卫企中不存在！");
        expectFailure("t-test-no-account", "企业名称：测试无账号企业, 在浙里卫企中不存在账号！");
        // a known account's id is no ticket
        expectFailure("test-legal", "登录失败！获取浙里办账号信息失败！");
        // With no ticket parameter at all, validation answers the field message under
        // result.ticket instead of a top-level message.
        mockMvc.perform(post("/m/zlbLogin/legalPerson").param("zlbUserId", "test-legal"))
                .andExpect(jsonPath("$.result.ticket").value("票据不能为空"));
        // None of the failed calls may bind the manager.
        assertNull(zlbUserIdOfManager());
    }

    private void expectFailure(String ticket, String message) throws Exception {
        mockMvc.perform(post("/m/zlbLogin/legalPerson").param("ticket", ticket))
                .andExpect(jsonPath("$.message").value(message))
                .andExpect(jsonPath("$.result").doesNotExist());
    }
}
