/** Stand-in for the maker's platform library: an area with its level and the names of all its levels. */
package cn.belrilia.modules.platform.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 地区
 */
@Data
public class AreaModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /**
     * 上级id
     */
    private Long parentId;

    /**
     * 名称
     */
    private String name;

    /**
     * 级别：0 国家，1 省，2 市，3 区县，4 街道
     */
    private Byte level;

    private Long provinceId;
    private String provinceName;

    private Long cityId;
    private String cityName;

    private Long areaId;
    private String areaName;

    private Long streetId;
    private String streetName;
}
