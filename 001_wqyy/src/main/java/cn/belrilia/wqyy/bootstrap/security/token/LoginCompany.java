/*
 * A serializable pair of id and name for one company a user may log in to.
 */
package cn.belrilia.wqyy.bootstrap.security.token;

import java.io.Serializable;

import lombok.Data;

/**
 * 登录可选的公司
 */
@Data
public class LoginCompany implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 公司id
     */
    private Long id;
    /**
     * 公司名称
     */
    private String name;
}
