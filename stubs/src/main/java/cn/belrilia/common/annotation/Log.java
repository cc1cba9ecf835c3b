/** Stand-in for the maker's common library: marks a controller method whose call is written to the operation log. */
package cn.belrilia.common.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 操作日志注解
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Log {

    /**
     * 操作标题
     */
    String title() default "";

    /**
     * 日志类型
     */
    byte type() default 0;
}
