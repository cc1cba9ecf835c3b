/*
 * Economic type entry: an id, a code and a display name.
 */
package cn.belrilia.wqyy.model.vo.sys;

import java.io.Serializable;

import lombok.Data;

/**
 * 经济类型
 */
@Data
public class EconomyVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String code;

    private String name;
}
