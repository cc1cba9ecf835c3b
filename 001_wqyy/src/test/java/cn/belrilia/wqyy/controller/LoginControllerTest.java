/*
 * Exercises the login endpoints end to end through MockMvc against the test database and Redis. It
 * covers the captcha kept in Redis, password login and its rejections, and the JwtFilter replies
 * for missing, broken, expired, wrongly signed and disabled tokens. It also covers token refresh,
 * logout and the company list by credit code. Tests seed rows only in the id range 300000 to
 * 399999, which the fixture clears before each test, and read captchas back from Redis after
 * requesting them through the API. Login fields are AES encrypted the way the client does it.
 */
package cn.belrilia.wqyy.controller;

import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.wqyy.WqyyTestSupport;
import cn.belrilia.wqyy.framework.Constant;
import cn.belrilia.wqyy.framework.RedisKey;
import cn.belrilia.wqyy.framework.utils.JwtUtil;

import cn.hutool.crypto.Mode;
import cn.hutool.crypto.Padding;
import cn.hutool.crypto.symmetric.AES;

import com.jayway.jsonpath.JsonPath;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.nullValue;
import static org.hamcrest.Matchers.startsWith;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * The login jobs: captcha, password login, the token guard, token refresh, logout and the company list.
 */
class LoginControllerTest extends WqyyTestSupport {

    /** a disabled account and an enabled plain account of the demo company */
    private static final long FORBIDDEN_USER_ID = 300041L;
    private static final long PLAIN_USER_ID = 300042L;

    /**
     * Uses the same Redis database as the application, so tests read captchas and cached
     * principals directly.
     */
    @Autowired
    private StringRedisTemplate redis;

    @BeforeEach
    void fixtures() {
        // Clearing the whole range before each test makes reruns start clean and keeps id 399999
        // free of any user, which the refresh test relies on.
        jdbcTemplate.update("DELETE FROM sys_user WHERE id BETWEEN 300000 AND 399999");
        jdbcTemplate.update("DELETE FROM company WHERE id BETWEEN 300000 AND 399999");
        // same password as the demo manager
        jdbcTemplate.update("INSERT INTO sys_user (id, cid, username, name, password, salt, is_manager, is_forbidden)"
                        + " SELECT ?, cid, ?, name, password, salt, 0, 1 FROM sys_user WHERE id = ?",
                FORBIDDEN_USER_ID, SpringEncryptUtils.encrypt("lockeduser"), DEMO_USER_ID);
        // The plain account belongs to the demo company but stores a placeholder password and
        // salt, so tests use it only through tokens and the cid login.
        jdbcTemplate.update("INSERT INTO sys_user (id, cid, username, name, password, salt, is_manager, is_forbidden)"
                + " VALUES (?, ?, ?, 'plain', 'x', '00', 0, 0)", PLAIN_USER_ID, DEMO_CID, SpringEncryptUtils.encrypt("plainuser"));
    }

    /** The client's encryption of the login fields, with the key and iv agreed with AesEncode. */
    private static String encrypt(String data) {
        // Must produce the ciphertext that AesEncode.decrypt accepts, so the key, iv, mode and
        // padding must match that class.
        return new AES(Mode.CBC, Padding.ZeroPadding, "wqquRaeyxIzjAzh8".getBytes(StandardCharsets.UTF_8),
                "wqyyLoginAesIv01".getBytes(StandardCharsets.UTF_8)).encryptBase64(data, StandardCharsets.UTF_8);
    }

    /** Asks for a captcha under the key and reads its code from Redis. */
    private String vcode(String key) throws Exception {
        // The response is ignored and the code is read from the Redis key derived from the
        // caller's key, so each test picks its own key and no captcha is shared between tests.
        mockMvc.perform(post("/m/login/sendVCode").param("key", key));
        return redis.opsForValue().get(RedisKey.getVCodeKey(key));
    }

    private MockHttpServletRequestBuilder login(String username, String password, String key, String vcode) {
        // Username and password are encrypted as the client does it; key and vcode go as plain
        // parameters.
        return post("/m/login/password").param("username", encrypt(username))
                .param("password", encrypt(password)).param("key", key).param("vcode", vcode);
    }

    private ResultActions fails(MockHttpServletRequestBuilder request, String message) throws Exception {
        // A rejected login must carry the given message and no token in the result.
        return mockMvc.perform(request).andExpect(jsonPath("$.message").value(message))
                .andExpect(jsonPath("$.result.token").doesNotExist());
    }

    @Test
    void captchaIsKeptFiveMinutesAndCheckedInAnyCase() throws Exception {
        // The captcha image comes back as a PNG data URL.
        mockMvc.perform(post("/m/login/sendVCode").param("key", "captcha"))
                .andExpect(jsonPath("$.result").value(startsWith("data:image/png;base64,")));
        String code = redis.opsForValue().get(RedisKey.getVCodeKey("captcha"));
        // The stored code has four characters and expires within 300 seconds; the lower bound of
        // 290 leaves time for the test itself to run.
        assertEquals(4, code.length());
        long ttl = redis.getExpire(RedisKey.getVCodeKey("captcha"));
        assertTrue(ttl > 290 && ttl <= 300, "ttl " + ttl);

        // The check accepts the code in upper case and rejects it with an extra character; for a
        // key with no stored code, the expired message comes back instead of false.
        mockMvc.perform(post("/m/login/checkVCode").param("key", "captcha").param("vode", code.toUpperCase()))
                .andExpect(jsonPath("$.result").value(true));
        mockMvc.perform(post("/m/login/checkVCode").param("key", "captcha").param("vode", code + "x"))
                .andExpect(jsonPath("$.result").value(false));
        mockMvc.perform(post("/m/login/checkVCode").param("key", "no-such-key").param("vode", code))
                .andExpect(jsonPath("$.message").value("验证码过期！"));
    }

    @Test
    void passwordLoginIssuesTokensCachesThePrincipalAndLogsIn() throws Exception {
        // Removing the cached principal first lets the later hasKey assertion show that this login
        // wrote it.
        redis.delete(RedisKey.getLoginUserKey(DEMO_USER_ID));
        // nanoTime makes the captcha key unique, and the key also appears in the logged params, so
        // the log query below finds only this run's row.
        String key = "login-" + System.nanoTime();
        // The user in the response must have password and salt null.
        String body = mockMvc.perform(login("wqyyadmin", "Wqyy@123456", key, vcode(key)))
                .andExpect(jsonPath("$.state").value(200))
                .andExpect(jsonPath("$.result.user.userId").value(DEMO_USER_ID))
                .andExpect(jsonPath("$.result.user.user.cid").value(DEMO_CID))
                .andExpect(jsonPath("$.result.user.user.password").value(nullValue()))
                .andExpect(jsonPath("$.result.user.user.salt").value(nullValue()))
                .andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
        String token = JsonPath.read(body, "$.result.token");
        // Both tokens carry the user id; only the access token is checked against the secret.
        assertEquals(DEMO_USER_ID, JwtUtil.getUserId(token));
        assertTrue(JwtUtil.verify(token, sysProperties.getLogin().getSecret()));
        assertEquals(DEMO_USER_ID, JwtUtil.getUserId(JsonPath.read(body, "$.result.refreshToken")));
        assertTrue(redis.hasKey(RedisKey.getLoginUserKey(DEMO_USER_ID)));
        // A successful login removes its captcha.
        assertFalse(redis.hasKey(RedisKey.getVCodeKey(key)));

        // the login row goes through the log stand-in on the pool thread, with the company's area and no password
        String sql = "SELECT COUNT(*) FROM sys_log WHERE request_uri = '/m/login/password' AND create_by = ? AND cid = ?"
                + " AND street_id = 330106002000 AND params LIKE ? AND params LIKE '%\"password\":[\"******\"]%'";
        // The query is polled up to 50 times, 100 ms apart, which is about five seconds, and then
        // exactly one row is expected.
        int rows = 0;
        for (int i = 0; i < 50 && rows == 0; i++) {
            Thread.sleep(100);
            rows = jdbcTemplate.queryForObject(sql, Integer.class, DEMO_USER_ID, DEMO_CID, "%\"" + key + "\"%");
        }
        assertEquals(1, rows);
    }

    @Test
    void digitsOrCidLogInAsTheCompanysManager() throws Exception {
        // A login name made of digits is taken as the company id, and a cid parameter sent with
        // the plain user's name also works; both logins end with the demo manager's id.
        mockMvc.perform(login(String.valueOf(DEMO_CID), "Wqyy@123456", "digits-login", vcode("digits-login")))
                .andExpect(jsonPath("$.result.user.userId").value(DEMO_USER_ID));
        mockMvc.perform(login("plainuser", "Wqyy@123456", "cid-login", vcode("cid-login"))
                        .param("cid", encrypt(String.valueOf(DEMO_CID))))
                .andExpect(jsonPath("$.result.user.userId").value(DEMO_USER_ID));
    }

    @Test
    void passwordLoginRejections() throws Exception {
        // One captcha serves all the rejected attempts below, since it is kept until a login
        // succeeds.
        String code = vcode("bad-login");
        // A wrong password and an unknown user get the same message, so the reply does not tell
        // which one failed.
        fails(login("wqyyadmin", "Wqyy@654321", "bad-login", code), "用户或密码错误, 请重试！");
        fails(login("nobody", "Wqyy@123456", "bad-login", code), "用户或密码错误, 请重试！");
        // The disabled account has the correct password, so this rejection comes from the disabled
        // check.
        fails(login("lockeduser", "Wqyy@123456", "bad-login", code), "账号被禁用！");
        fails(login("wqyyadmin", "Wqyy@123456", "bad-login", code + "x"), "验证码错误！");
        // Unencrypted fields with an empty password fail parameter validation, and the result maps
        // the password field to its message.
        fails(post("/m/login/password").param("username", "x").param("password", "").param("key", "bad-login")
                .param("vcode", code), "参数校验失败").andExpect(jsonPath("$.result.password").value("密码不能为空"));
        // the captcha stays until a login succeeds
        assertEquals(code, redis.opsForValue().get(RedisKey.getVCodeKey("bad-login")));
    }

    @Test
    void theTokenGuardsProtectedPaths() throws Exception {
        String secret = sysProperties.getLogin().getSecret();
        // A token issued by token() passes the guard.
        mockMvc.perform(get("/org/checkTypeList").header("token", token(DEMO_USER_ID)))
                .andExpect(jsonPath("$.state").value(200));
        // A missing token, a string that is not a JWT and a token that expired a minute ago all
        // get the same expired body; only a wrong signature and a disabled account get bodies of
        // their own.
        String expired = "{\"message\":\"登录失效，请刷新页面重新登录！\",\"state\":401}";
        assertGuard(null, expired);
        assertGuard("not-a-token", expired);
        assertGuard(JwtUtil.createToken("test", DEMO_USER_ID, "127.0.0.1", secret, -60_000L), expired);
        assertGuard(JwtUtil.createToken("test", DEMO_USER_ID, "127.0.0.1", "another-secret", Constant.TOKEN_EXPIRE_TIME),
                "{\"message\":\"非法签名，请刷新页面重新登录！\",\"state\":401}");
        assertGuard(token(FORBIDDEN_USER_ID), "{\"message\":\"账号被禁用！\",\"state\":401}");
    }

    /** The body is exactly the one message of JwtFilter. */
    private void assertGuard(String token, String body) throws Exception {
        MockHttpServletRequestBuilder request = get("/org/checkTypeList");
        if (token != null) {
            request.header("token", token);
        }
        // The body is compared as a whole string, so an extra field or a different field order
        // fails the assertion.
        assertEquals(body, mockMvc.perform(request).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8));
    }

    @Test
    void refreshIssuesANewPairOnlyForItsOwnTokens() throws Exception {
        String secret = sysProperties.getLogin().getSecret();
        // Refresh tokens are created without the ip claim.
        String refresh = JwtUtil.createToken("test", DEMO_USER_ID, secret, Constant.TOKEN_REFRESH_TIME);
        String body = mockMvc.perform(post("/m/login/token/refresh").param("refreshToken", refresh))
                .andExpect(jsonPath("$.state").value(200))
                .andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
        // The new access token must then be accepted on a protected path.
        String token = JsonPath.read(body, "$.result.token");
        assertTrue(JwtUtil.verify(JsonPath.read(body, "$.result.refreshToken"), secret));
        mockMvc.perform(get("/org/checkTypeList").header("token", token)).andExpect(jsonPath("$.state").value(200));

        // A refresh token signed with another secret, a string that is not a JWT and a token for
        // an id with no user each get their own message.
        fails(post("/m/login/token/refresh").param("refreshToken",
                JwtUtil.createToken("test", DEMO_USER_ID, "another-secret", Constant.TOKEN_REFRESH_TIME)), "token刷新失败！");
        fails(post("/m/login/token/refresh").param("refreshToken", "broken"), "refreshToken无效！");
        fails(post("/m/login/token/refresh").param("refreshToken",
                JwtUtil.createToken("test", 399999L, secret, Constant.TOKEN_REFRESH_TIME)), "账号不存在，token刷新失败！");
    }

    @Test
    void logoutRemovesTheCachedPrincipal() throws Exception {
        String token = token(PLAIN_USER_ID);
        // the first protected call caches the principal
        mockMvc.perform(get("/org/checkTypeList").header("token", token)).andExpect(jsonPath("$.state").value(200));
        // The first protected call cached the principal under the user's login key.
        assertTrue(redis.hasKey(RedisKey.getLoginUserKey(PLAIN_USER_ID)));
        mockMvc.perform(post("/m/login/logout").header("token", token)).andExpect(jsonPath("$.state").value(200));
        // Logging out with the same token deletes that key.
        assertFalse(redis.hasKey(RedisKey.getLoginUserKey(PLAIN_USER_ID)));
    }

    @Test
    void companyNameListByCreditCode() throws Exception {
        // Three companies share one credit code and are inserted out of id order; 300053 is then
        // marked invalid.
        jdbcTemplate.update("INSERT INTO company (id, name, unified_social_cc) VALUES (300052, '测试二公司', '91330106MA2TEST001'),"
                + " (300051, '测试一公司', '91330106MA2TEST001'), (300053, '测试无效公司', '91330106MA2TEST001')");
        jdbcTemplate.update("UPDATE company SET is_valid = 0 WHERE id = 300053");
        // Only the two valid companies come back, 300051 before 300052 although 300052 was
        // inserted first.
        mockMvc.perform(get("/m/login/companyNameList").param("unifiedSocialCc", "91330106MA2TEST001"))
                .andExpect(jsonPath("$.result[*].id").value(contains(300051, 300052)))
                .andExpect(jsonPath("$.result[0].name").value("测试一公司"));
        // A blank credit code is not an error: the state stays 200 and the result is null.
        mockMvc.perform(get("/m/login/companyNameList").param("unifiedSocialCc", " "))
                .andExpect(jsonPath("$.state").value(200)).andExpect(jsonPath("$.result").value(nullValue()));
    }
}
