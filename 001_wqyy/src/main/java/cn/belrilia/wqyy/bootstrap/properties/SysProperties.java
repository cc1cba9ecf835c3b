/*
 * Binds properties under sys; the nested Login is created eagerly, so getLogin() is not null even
 * when no sys.login property is set.
 */
package cn.belrilia.wqyy.bootstrap.properties;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 系统配置，对应配置文件中 sys 开头的属性
 */
@Data
@ConfigurationProperties(prefix = "sys")
public class SysProperties {

    /**
     * 登录配置
     */
    private Login login = new Login();

    @Data
    public static class Login {
        /**
         * token签名密钥（sys.login.secret）
         */
        private String secret;
    }
}
