/** Stand-in for the maker's common library: the paging and sorting parameters a jqGrid table sends. */
package cn.belrilia.common.framework.jqgrid;

import java.io.Serializable;

import lombok.Data;

/**
 * jqGrid 分页参数，页码从1开始
 */
@Data
public class JqGridParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 默认每页条数
     */
    public static final int DEFAULT_ROWS = 10;

    /**
     * 当前页，从1开始
     */
    private int page = 1;

    /**
     * 每页条数
     */
    private int rows = DEFAULT_ROWS;

    /**
     * 总记录数
     */
    private long total;

    /**
     * 排序字段
     */
    private String sidx;
}
