/*
 * Starts the online appointment service for occupational health checks as a Spring Boot
 * application. It enables asynchronous methods, scans Dubbo services in the provider package, and
 * registers configuration property classes and the MyBatis mappers of the dao package.
 */
package cn.belrilia.wqyy;

import org.apache.dubbo.config.spring.context.annotation.EnableDubbo;
import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.context.properties.ConfigurationPropertiesScan;
import org.springframework.scheduling.annotation.EnableAsync;

/**
 * 职业健康体检网上预约服务
 */
@EnableAsync
@EnableDubbo(scanBasePackages = "cn.belrilia.wqyy.provider")
@ConfigurationPropertiesScan
@MapperScan("cn.belrilia.wqyy.dao")
@SpringBootApplication
public class WqyyApplication {

    public static void main(String[] args) {
        SpringApplication.run(WqyyApplication.class, args);
    }
}
