/** Stand-in for the maker's health library: an area row (table sys_area) with its province, city, area and street ids. */
package cn.belrilia.modules.health.entity.sys;

import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;

/**
 * 地区
 */
@Data
@TableName("sys_area")
public class SysArea implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /**
     * 省id
     */
    private Long provinceId;

    /**
     * 市id
     */
    private Long cityId;

    /**
     * 区县id
     */
    private Long areaId;

    /**
     * 街道id
     */
    private Long streetId;
}
