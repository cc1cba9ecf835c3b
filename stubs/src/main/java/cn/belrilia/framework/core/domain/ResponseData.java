/** Stand-in for the maker's framework library: the JSON envelope (state, message, result) every endpoint returns. */
package cn.belrilia.framework.core.domain;

import cn.belrilia.common.framework.enums.ResponseStateEnum;

import java.io.Serializable;

import lombok.Data;

/**
 * 响应信息，新建即为成功
 */
@Data
public class ResponseData<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 状态，取值见 ResponseStateEnum
     */
    private Integer state = ResponseStateEnum.success.getValue();

    /**
     * 信息
     */
    private String message = ResponseStateEnum.success.getName();

    /**
     * 结果
     */
    private T result;

    public ResponseData() {
    }

    public ResponseData(Integer state, String message) {
        this.state = state;
        this.message = message;
    }

    public ResponseData(Integer state, String message, T result) {
        this.state = state;
        this.message = message;
        this.result = result;
    }

    public static <T> ResponseData<T> success() {
        return new ResponseData<>();
    }

    public static <T> ResponseData<T> success(T result) {
        return new ResponseData<>(ResponseStateEnum.success.getValue(), ResponseStateEnum.success.getName(), result);
    }

    public static <T> ResponseData<T> success(String message, T result) {
        return new ResponseData<>(ResponseStateEnum.success.getValue(), message, result);
    }

    public static <T> ResponseData<T> fail() {
        return new ResponseData<>(ResponseStateEnum.fail.getValue(), ResponseStateEnum.fail.getName());
    }

    public static <T> ResponseData<T> fail(String message) {
        return new ResponseData<>(ResponseStateEnum.fail.getValue(), message);
    }
}
