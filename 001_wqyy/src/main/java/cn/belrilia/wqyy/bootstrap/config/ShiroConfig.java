/*
 * Wires Shiro for stateless token authentication. The security manager holds four realms behind a
 * custom authenticator and turns off both session storage and session creation, so no subject
 * survives between requests and each request must carry its own credentials. The filter factory
 * registers JwtFilter under the name jwt and maps URL patterns in insertion order: login, zlbLogin
 * and the option endpoints are anonymous, and everything else passes jwt.
 */
package cn.belrilia.wqyy.bootstrap.config;

import cn.belrilia.wqyy.bootstrap.properties.SysProperties;
import cn.belrilia.wqyy.bootstrap.security.filter.JwtFilter;
import cn.belrilia.wqyy.bootstrap.security.realms.CustomModularRealmAuthenticator;
import cn.belrilia.wqyy.bootstrap.security.realms.ESSOCasRealm;
import cn.belrilia.wqyy.bootstrap.security.realms.JwtRealm;
import cn.belrilia.wqyy.bootstrap.security.realms.PasswordRealm;
import cn.belrilia.wqyy.bootstrap.security.realms.ZlbCasRealm;

import jakarta.servlet.Filter;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.shiro.authc.credential.HashedCredentialsMatcher;
import org.apache.shiro.mgt.DefaultSessionStorageEvaluator;
import org.apache.shiro.mgt.DefaultSubjectDAO;
import org.apache.shiro.mgt.SecurityManager;
import org.apache.shiro.spring.web.ShiroFilterFactoryBean;
import org.apache.shiro.subject.Subject;
import org.apache.shiro.subject.SubjectContext;
import org.apache.shiro.web.mgt.DefaultWebSecurityManager;
import org.apache.shiro.web.mgt.DefaultWebSubjectFactory;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.core.StringRedisTemplate;

/**
 * Shiro：密码、JWT、浙里办与ESSO四个realm，无状态会话，除登录与选项接口外均经JwtFilter校验
 */
@Configuration
public class ShiroConfig {

    /**
     * 密码先MD5，再以用户盐值SHA-1迭代1024次，十六进制存储
     */
    public static final String HASH_ALGORITHM = "SHA-1";
    public static final int HASH_ITERATIONS = 1024;

    @Bean
    public PasswordRealm passwordRealm() {
        PasswordRealm realm = new PasswordRealm();
        // The matcher hashes the submitted credentials 1024 times with SHA-1 and compares the
        // result with the stored value, which it expects hex encoded; the salt comes from the
        // authentication info the realm returns.
        HashedCredentialsMatcher matcher = new HashedCredentialsMatcher(HASH_ALGORITHM);
        matcher.setHashIterations(HASH_ITERATIONS);
        realm.setCredentialsMatcher(matcher);
        return realm;
    }

    @Bean
    public JwtRealm jwtRealm() {
        return new JwtRealm();
    }

    @Bean
    public ZlbCasRealm zlbCasRealm() {
        return new ZlbCasRealm();
    }

    @Bean
    public ESSOCasRealm essoCasRealm() {
        return new ESSOCasRealm();
    }

    @Bean
    public SecurityManager securityManager(PasswordRealm passwordRealm, JwtRealm jwtRealm,
                                           ZlbCasRealm zlbCasRealm, ESSOCasRealm essoCasRealm) {
        DefaultWebSecurityManager securityManager = new DefaultWebSecurityManager();
        // Replaces Shiro's default authenticator; the realm list set next is handed to it in this
        // order.
        securityManager.setAuthenticator(new CustomModularRealmAuthenticator());
        securityManager.setRealms(Arrays.asList(passwordRealm, jwtRealm, zlbCasRealm, essoCasRealm));
        // 无状态：不创建、不保存会话
        DefaultSessionStorageEvaluator evaluator = new DefaultSessionStorageEvaluator();
        // With storage off, DefaultSubjectDAO does not write the subject's principals into a
        // session after login.
        evaluator.setSessionStorageEnabled(false);
        DefaultSubjectDAO subjectDAO = new DefaultSubjectDAO();
        subjectDAO.setSessionStorageEvaluator(evaluator);
        securityManager.setSubjectDAO(subjectDAO);
        // Session creation is turned off for every subject, so code that asks Shiro for a new
        // session gets an exception instead of one.
        securityManager.setSubjectFactory(new DefaultWebSubjectFactory() {
            @Override
            public Subject createSubject(SubjectContext context) {
                context.setSessionCreationEnabled(false);
                return super.createSubject(context);
            }
        });
        return securityManager;
    }

    @Bean
    public ShiroFilterFactoryBean shiroFilterFactoryBean(SecurityManager securityManager,
                                                         StringRedisTemplate stringRedisTemplate,
                                                         SysProperties sysProperties) {
        ShiroFilterFactoryBean factoryBean = new ShiroFilterFactoryBean();
        factoryBean.setSecurityManager(securityManager);
        Map<String, Filter> filters = new LinkedHashMap<>();
        // JwtFilter is created here rather than as a Spring bean, so it runs only where the chain
        // names jwt and receives its Redis template and secret through the constructor.
        filters.put("jwt", new JwtFilter(stringRedisTemplate, sysProperties));
        factoryBean.setFilters(filters);
        Map<String, String> chain = new LinkedHashMap<>();
        chain.put("/m/login/**", "anon");
        chain.put("/m/zlbLogin/**", "anon");
        chain.put("/api/area/**", "anon");
        chain.put("/api/industry/**", "anon");
        chain.put("/api/scale/**", "anon");
        chain.put("/api/economy/**", "anon");
        chain.put("/**", "jwt");
        factoryBean.setFilterChainDefinitionMap(chain);
        return factoryBean;
    }
}
