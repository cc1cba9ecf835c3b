/** Stand-in for the maker's common library: the state codes carried in a response envelope. */
package cn.belrilia.common.framework.enums;

/**
 * 响应状态
 */
public enum ResponseStateEnum {

    success(200, "成功"),
    fail(400, "失败"),
    validate_fail(422, "参数校验失败"),
    UNAUTHORIZED(401, "未登录或登录失效"),
    Unauthorized403(403, "无相关权限"),
    INTERNAL_SERVER_ERROR(500, "服务器出错");

    private final Integer value;
    private final String name;

    ResponseStateEnum(Integer value, String name) {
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
