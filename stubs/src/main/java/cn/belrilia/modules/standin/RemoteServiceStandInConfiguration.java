/**
 * Stand-in for the remote services the application calls over Dubbo: each one is exported in the same
 * JVM as a Dubbo ServiceBean (never as a bean of its interface) and works over the application's own
 * database tables.
 */
package cn.belrilia.modules.standin;

import cn.belrilia.modules.datacentre.provider.ICompanyProvideByHSEService;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService;
import cn.belrilia.modules.datacentre.provider.sms.ISMSProvideMasService;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.datacentre.provider.system.ISysEconomyProvideService;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.datacentre.provider.system.ISysIndustryProvideService;
import cn.belrilia.modules.datacentre.provider.zlb.IZlbUserInfoProviderService;
import cn.belrilia.modules.health.supervise.service.sys.ISysLogService;

import org.apache.dubbo.config.spring.ServiceBean;
import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.autoconfigure.jdbc.JdbcTemplateAutoConfiguration;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.core.env.Environment;
import org.springframework.jdbc.core.JdbcTemplate;

@AutoConfiguration(after = JdbcTemplateAutoConfiguration.class)
public class RemoteServiceStandInConfiguration {

    private final ApplicationContext context;

    public RemoteServiceStandInConfiguration(ApplicationContext context) {
        this.context = context;
    }

    private <T> ServiceBean<T> export(Class<T> type, String version, T ref) {
        ServiceBean<T> bean = new ServiceBean<>(context);
        bean.setInterface(type);
        bean.setVersion(version);
        bean.setRef(ref);
        return bean;
    }

    @Bean
    public ServiceBean<ISysAreaProvideService> sysAreaProvideStandIn(JdbcTemplate jdbc) {
        return export(ISysAreaProvideService.class, "1.0.0", new SysAreaProvideStandIn(jdbc));
    }

    @Bean
    public ServiceBean<ICompanyProvideByHSEService> companyProvideByHSEStandIn(JdbcTemplate jdbc) {
        return export(ICompanyProvideByHSEService.class, "1.0.0", new CompanyProvideStandIn(jdbc));
    }

    @Bean
    public ServiceBean<ICompanyProvideBySuperviseService> companyProvideBySuperviseStandIn(JdbcTemplate jdbc) {
        return export(ICompanyProvideBySuperviseService.class, "1.0.0", new CompanyProvideStandIn(jdbc));
    }

    @Bean
    public ServiceBean<ISysFileProvideService> sysFileProvideStandIn(JdbcTemplate jdbc, Environment env) {
        return export(ISysFileProvideService.class, null, new SysFileProvideStandIn(jdbc, env.getProperty("oss.url")));
    }

    @Bean
    public ServiceBean<ISysLogService> sysLogStandIn(JdbcTemplate jdbc) {
        return export(ISysLogService.class, null, new SysLogStandIn(jdbc));
    }

    @Bean
    public ServiceBean<ISMSProvideMasService> smsProvideMasStandIn(JdbcTemplate jdbc) {
        // This SMS service sends no text message: each call only inserts the phone and content as
        // a row in sms_message, so nothing reaches the phone.
        return export(ISMSProvideMasService.class, null,
                (phone, content) -> jdbc.update("INSERT INTO sms_message (phone, content) VALUES (?, ?)", phone, content));
    }

    @Bean
    public ServiceBean<IZlbUserInfoProviderService> zlbUserInfoProviderStandIn(JdbcTemplate jdbc) {
        return export(IZlbUserInfoProviderService.class, null, new ZlbUserInfoProviderStandIn(jdbc));
    }

    @Bean
    public ServiceBean<ISysIndustryProvideService> sysIndustryProvideStandIn(JdbcTemplate jdbc) {
        return export(ISysIndustryProvideService.class, "1.0.0", new CommonOptionStandIn(jdbc));
    }

    @Bean
    public ServiceBean<ISysEconomyProvideService> sysEconomyProvideStandIn(JdbcTemplate jdbc) {
        return export(ISysEconomyProvideService.class, "1.0.0", new CommonOptionStandIn(jdbc));
    }
}
