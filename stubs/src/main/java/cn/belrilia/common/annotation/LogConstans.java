/** Stand-in for the maker's common library: the systems that write to the shared log table. */
package cn.belrilia.common.annotation;

/**
 * 日志来源
 */
public enum LogConstans {

    /**
     * 网上预约
     */
    WQYY(7);

    private final Integer value;

    LogConstans(Integer value) {
        this.value = value;
    }

    public Integer getValue() {
        return value;
    }
}
