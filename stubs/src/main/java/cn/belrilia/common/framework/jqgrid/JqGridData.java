/** Stand-in for the maker's common library: one page of rows in the shape a jqGrid table reads. */
package cn.belrilia.common.framework.jqgrid;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * jqGrid 分页数据
 */
@Data
public class JqGridData<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 当前页，从1开始
     */
    private int page = 1;

    /**
     * 总页数
     */
    private int total;

    /**
     * 总记录数
     */
    private long records;

    /**
     * 当前页数据
     */
    private List<T> rows = new ArrayList<>();

    public JqGridData() {
    }

    /**
     * 由 PageHelper 的分页结果构建
     */
    public JqGridData(PageInfo<T> pageInfo, JqGridParam param) {
        this.page = pageInfo.getPageNum();
        this.total = pageInfo.getPages();
        this.records = pageInfo.getTotal();
        this.rows = new ArrayList<>(pageInfo.getList());
    }

    /**
     * 由 PageHelper 分页查询返回的 Page 构建
     */
    public JqGridData(Page<T> page, JqGridParam param) {
        this.page = page.getPageNum();
        this.total = page.getPages();
        this.records = page.getTotal();
        this.rows = new ArrayList<>(page.getResult());
    }

    /**
     * 由全部数据构建，按参数在内存中分页
     */
    public JqGridData(List<T> list, JqGridParam param) {
        int size = param.getRows() > 0 ? param.getRows() : JqGridParam.DEFAULT_ROWS;
        this.records = list.size();
        this.total = (int) ((this.records + size - 1) / size);
        this.page = Math.max(param.getPage(), 1);
        long from = (long) (this.page - 1) * size;
        if (from >= list.size()) {
            this.rows = new ArrayList<>();
        } else {
            this.rows = new ArrayList<>(list.subList((int) from, (int) Math.min(from + size, list.size())));
        }
    }
}
