package cn.belrilia.wqyy.framework.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 接口限流：second 秒内同一来源最多请求 maxCount 次
 */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface RequestLimit {

    /**
     * 时间段内允许的最大请求次数
     */
    int maxCount();

    /**
     * 时间段，单位秒
     */
    int second();
}
