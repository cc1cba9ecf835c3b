/** Stand-in for the maker's encryption library: applies the configured key to SpringEncryptUtils. */
package cn.belrilia.encrypt.spring;

import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;

import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.core.env.Environment;

/**
 * 加密配置：belrilia.encrypt.key 有值时替换默认密钥
 */
@AutoConfiguration
public class EncryptAutoConfiguration {

    public EncryptAutoConfiguration(Environment environment) {
        String key = environment.getProperty("belrilia.encrypt.key");
        if (key != null && !key.isEmpty()) {
            SpringEncryptUtils.setKey(key);
        }
    }
}
