/*
 * Slim industry search result with only id, code and name.
 */
package cn.belrilia.wqyy.model.vo.sys;

import java.io.Serializable;

import lombok.Data;

/**
 * 行业（搜索结果）
 */
@Data
public class IndustryVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String code;

    private String name;
}
