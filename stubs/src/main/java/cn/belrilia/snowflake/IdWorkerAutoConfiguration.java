/** Stand-in for the maker's snowflake library: offers the shared IdWorker as a Spring bean. */
package cn.belrilia.snowflake;

import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;

/**
 * id生成器配置
 */
@AutoConfiguration
public class IdWorkerAutoConfiguration {

    /**
     * 与静态 getId() 同一个生成器，避免同一进程内两个生成器发出相同id
     */
    @Bean
    @ConditionalOnMissingBean
    public IdWorker idWorker() {
        return IdWorker.getInstance();
    }
}
