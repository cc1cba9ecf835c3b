/*
 * Region node with its own id, parent id, name and level, plus the province, city, area and street
 * ids and names laid flat on the same object, so a caller can show the full path without walking
 * parents.
 */
package cn.belrilia.wqyy.model.vo.sys;

import java.io.Serializable;

import lombok.Data;

/**
 * 地区
 */
@Data
public class AreaVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /**
     * 上级地区id
     */
    private Long parentId;

    private String name;

    /**
     * 级别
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
