/** Stand-in for the maker's framework library: the kinds of masking a field can ask for. */
package cn.belrilia.framework.sensitive.enumd;

/**
 * 脱敏类型
 */
public enum DesensitizationType {

    /**
     * 姓名
     */
    NAME,

    /**
     * 手机号
     */
    MOBILE_PHONE
}
