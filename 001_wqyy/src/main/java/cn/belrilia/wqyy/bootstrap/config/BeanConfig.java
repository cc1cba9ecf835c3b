/*
 * Builds the shared infrastructure beans: two Redis templates, a Redisson client, the object
 * storage client, the Jackson time zone and the xxl-job executor. Both Redis templates come from
 * one private factory method, so keys are plain strings and values go through JDK serialization.
 * Anything stored through them, such as ShiroPrincipal, must therefore implement Serializable.
 * Redisson and xxl-job take their settings from configuration properties, and the Redisson client
 * is shut down when the context closes.
 */
package cn.belrilia.wqyy.bootstrap.config;

import cn.belrilia.common.framework.beans.OssClientBean;
import cn.belrilia.wqyy.bootstrap.security.token.ShiroPrincipal;

import com.xxl.job.core.executor.impl.XxlJobSpringExecutor;

import java.util.TimeZone;

import org.redisson.Redisson;
import org.redisson.api.RedissonClient;
import org.redisson.config.Config;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.data.redis.RedisProperties;
import org.springframework.boot.autoconfigure.jackson.Jackson2ObjectMapperBuilderCustomizer;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.serializer.JdkSerializationRedisSerializer;
import org.springframework.data.redis.serializer.StringRedisSerializer;

/**
 * Redis模板、Redisson、对象存储、xxl-job执行器与JSON日期时区
 */
@Configuration
public class BeanConfig {

    /**
     * 登录时写入、校验token时读取同一个ShiroPrincipal，两个模板使用同一种序列化
     */
    @Bean
    public RedisTemplate<String, Object> redisTemplate(RedisConnectionFactory factory) {
        // Shares template() with principalRedisTemplate, so a value written through one can be
        // read back through the other.
        return template(factory);
    }

    /**
     * Generic types are erased at run time, so a value of another type stored under a principal
     * key is only noticed when a caller reads it and the cast to ShiroPrincipal fails.
     */
    @Bean
    public RedisTemplate<String, ShiroPrincipal> principalRedisTemplate(RedisConnectionFactory factory) {
        return template(factory);
    }

    /**
     * Key and hash key serializers are strings so keys stay readable in Redis; values and hash
     * values use JDK serialization, which needs every object in a stored graph to implement
     * Serializable.
     */
    private static <V> RedisTemplate<String, V> template(RedisConnectionFactory factory) {
        RedisTemplate<String, V> template = new RedisTemplate<>();
        template.setConnectionFactory(factory);
        template.setKeySerializer(new StringRedisSerializer());
        template.setHashKeySerializer(new StringRedisSerializer());
        template.setValueSerializer(new JdkSerializationRedisSerializer());
        template.setHashValueSerializer(new JdkSerializationRedisSerializer());
        return template;
    }

    /**
     * Connects to a single Redis server at the host, port and database of Spring's
     * RedisProperties, so Redisson and the templates address the same database.
     */
    @Bean(destroyMethod = "shutdown")
    public RedissonClient redissonClient(RedisProperties redis) {
        Config config = new Config();
        config.useSingleServer()
                .setAddress("redis://" + redis.getHost() + ":" + redis.getPort())
                .setDatabase(redis.getDatabase());
        return Redisson.create(config);
    }

    @Bean
    public OssClientBean ossClientBean(@Value("${oss.folder}") String folder, @Value("${oss.url}") String url,
                                       @Value("${oss.bucket}") String bucket,
                                       @Value("${oss.access-key-id}") String accessKeyId,
                                       @Value("${oss.access-key-secret}") String accessKeySecret) {
        // 上传文件先写到暂存目录，再转存到对象存储目录
        OssClientBean ossClientBean = new OssClientBean(folder, url);
        ossClientBean.setBucket(bucket);
        ossClientBean.setAsynch(true);
        ossClientBean.setAccessKeyId(accessKeyId);
        ossClientBean.setAccessKeySecret(accessKeySecret);
        return ossClientBean;
    }

    /**
     * JSON中的日期按JVM所在时区写出，与数据库中保存的一致
     */
    @Bean
    public Jackson2ObjectMapperBuilderCustomizer jacksonTimeZone() {
        // Default time zone of the JVM, read when the builder is customized.
        return builder -> builder.timeZone(TimeZone.getDefault());
    }

    /**
     * Admin addresses, access token and ip fall back to empty when unset; appname, port, log path
     * and retention days have no default, so startup fails if any of them is missing.
     */
    @Bean
    public XxlJobSpringExecutor xxlJobExecutor(@Value("${xxl.job.admin.addresses:}") String adminAddresses,
                                               @Value("${xxl.job.accessToken:}") String accessToken,
                                               @Value("${xxl.job.executor.appname}") String appname,
                                               @Value("${xxl.job.executor.ip:}") String ip,
                                               @Value("${xxl.job.executor.port}") int port,
                                               @Value("${xxl.job.executor.logpath}") String logPath,
                                               @Value("${xxl.job.executor.logretentiondays}") int logRetentionDays) {
        XxlJobSpringExecutor executor = new XxlJobSpringExecutor();
        executor.setAdminAddresses(adminAddresses);
        executor.setAccessToken(accessToken);
        executor.setAppname(appname);
        executor.setIp(ip);
        executor.setPort(port);
        executor.setLogPath(logPath);
        executor.setLogRetentionDays(logRetentionDays);
        return executor;
    }
}
