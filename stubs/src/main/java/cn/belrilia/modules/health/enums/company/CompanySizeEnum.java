/** Stand-in for the maker's health library: the company size classes (大型, 中型, 小型, 微型). */
package cn.belrilia.modules.health.enums.company;

import com.fasterxml.jackson.annotation.JsonFormat;

/**
 * 企业规模，按对象（value、name）输出
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum CompanySizeEnum {

    LARGE(1, "大型"),
    MEDIUM(2, "中型"),
    SMALL(3, "小型"),
    MICRO(4, "微型");

    private final Integer value;
    private final String name;

    CompanySizeEnum(Integer value, String name) {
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
