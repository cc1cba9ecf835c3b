/** Stand-in for the maker's common library: the systems that write to the shared log table. */
package cn.belrilia.common.annotation;

/**
 * 日志来源
 */
public enum LogConstans {

    /**
     * 网上预约
     */
    WQYY(7, "网上预约");

    private final Integer value;
    private final String name;

    LogConstans(Integer value, String name) {
        this.value = value;
        this.name = name;
    }

    public Integer getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
