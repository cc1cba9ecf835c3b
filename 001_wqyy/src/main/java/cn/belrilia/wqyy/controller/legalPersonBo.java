/*
 * Request parameters for legal-person login: a single ticket that @Validated binding rejects when
 * it is null or empty.
 */
package cn.belrilia.wqyy.controller;

import jakarta.validation.constraints.NotEmpty;

import java.io.Serializable;

import lombok.Data;

@Data
public class legalPersonBo implements Serializable {
    /**
     * 浙里办登录后得到的票据，由浙里办换取用户id
     */
    @NotEmpty(message = "票据不能为空")
    private String ticket;
}
