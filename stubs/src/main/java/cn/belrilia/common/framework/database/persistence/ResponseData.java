/** Stand-in for the maker's common library: the older response envelope (state, message, result). */
package cn.belrilia.common.framework.database.persistence;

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
     * 状态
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
}
