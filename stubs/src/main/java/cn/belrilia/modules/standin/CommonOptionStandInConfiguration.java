package cn.belrilia.modules.standin;

import cn.belrilia.modules.datacentre.provider.system.ISysAreaListProvideService;
import cn.belrilia.modules.datacentre.provider.system.ISysEconomyProvideService;
import cn.belrilia.modules.datacentre.provider.system.ISysIndustryProvideService;

import org.apache.dubbo.config.spring.ServiceBean;
import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.autoconfigure.jdbc.JdbcTemplateAutoConfiguration;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Stand-in for the remote option-list services (areas, industries, economy types): exported in the same
 * JVM as {@link ServiceBean}s, never as beans of their interfaces.
 */
@AutoConfiguration(after = JdbcTemplateAutoConfiguration.class)
public class CommonOptionStandInConfiguration {

    private final ApplicationContext context;

    public CommonOptionStandInConfiguration(ApplicationContext context) {
        this.context = context;
    }

    private <T> ServiceBean<T> export(Class<T> type, T ref) {
        ServiceBean<T> bean = new ServiceBean<>(context);
        bean.setInterface(type);
        bean.setVersion("1.0.0");
        bean.setRef(ref);
        return bean;
    }

    @Bean
    public ServiceBean<ISysAreaListProvideService> sysAreaListProvideStandIn(JdbcTemplate jdbc) {
        return export(ISysAreaListProvideService.class, new CommonOptionStandIn(jdbc));
    }

    @Bean
    public ServiceBean<ISysIndustryProvideService> sysIndustryProvideStandIn(JdbcTemplate jdbc) {
        return export(ISysIndustryProvideService.class, new CommonOptionStandIn(jdbc));
    }

    @Bean
    public ServiceBean<ISysEconomyProvideService> sysEconomyProvideStandIn(JdbcTemplate jdbc) {
        return export(ISysEconomyProvideService.class, new CommonOptionStandIn(jdbc));
    }
}
