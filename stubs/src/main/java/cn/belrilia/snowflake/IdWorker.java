/** Stand-in for the maker's snowflake library: 64-bit ids from hutool's Snowflake generator. */
package cn.belrilia.snowflake;

import cn.hutool.core.lang.Snowflake;

/**
 * 雪花算法id生成器
 */
public class IdWorker {

    private static final IdWorker INSTANCE = new IdWorker(0, 0);

    private final Snowflake snowflake;

    public IdWorker(long workerId, long datacenterId) {
        this.snowflake = new Snowflake(workerId, datacenterId);
    }

    /**
     * 共用的生成器（workerId 0，datacenterId 0）
     */
    public static IdWorker getInstance() {
        return INSTANCE;
    }

    /**
     * 由共用生成器取下一个id
     */
    public static long getId() {
        return INSTANCE.nextId();
    }

    /**
     * 下一个id
     */
    public long nextId() {
        return snowflake.nextId();
    }
}
