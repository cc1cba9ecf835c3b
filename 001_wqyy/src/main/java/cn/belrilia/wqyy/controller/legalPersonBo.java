package cn.belrilia.wqyy.controller;

import jakarta.validation.constraints.NotEmpty;

import java.io.Serializable;

import lombok.Data;

@Data
public class legalPersonBo implements Serializable {
    @NotEmpty(message = "用户id不能为空")
    private String zlbUserId;
}
