package cn.belrilia.wqyy;

import cn.belrilia.wqyy.bootstrap.properties.SysProperties;
import cn.belrilia.wqyy.framework.Constant;
import cn.belrilia.wqyy.framework.utils.JwtUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;

/**
 * Base of the tests: the whole application against MariaDB (database wqyy_test) and Redis (database 1).
 * Every test class keeps this configuration unchanged, so that one application context serves them all.
 */
@AutoConfigureMockMvc
@SpringBootTest(properties = {
        "WQYY_DB=${WQYY_TEST_DB:wqyy_test}",
        "WQYY_REDIS_DB=${WQYY_TEST_REDIS_DB:1}",
        "dubbo.protocol.port=-1",
        "dubbo.application.qos-enable=false",
        "xxl.job.executor.port=0",
        "oss.folder=${java.io.tmpdir}/wqyy-test/oss"})
public abstract class WqyyTestSupport {

    /** 演示企业及其负责人账号（db/data.sql） */
    protected static final long DEMO_CID = 1001L;
    protected static final long DEMO_USER_ID = 2001L;

    @Autowired
    protected MockMvc mockMvc;

    @Autowired
    protected JdbcTemplate jdbcTemplate;

    @Autowired
    protected SysProperties sysProperties;

    /**
     * A valid access token for the user, as LoginService issues it; sent in the {@code token} header.
     */
    protected String token(long userId) {
        return JwtUtil.createToken("test", userId, "127.0.0.1", sysProperties.getLogin().getSecret(),
                Constant.TOKEN_EXPIRE_TIME);
    }
}
