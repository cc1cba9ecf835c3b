/** Stand-in for the maker's third-organisation library: an area with the ids of all its levels. */
package cn.belrilia.modules.health.thirdOrganization.vo.sys;

import java.io.Serializable;

import lombok.Data;

/**
 * 地区各级id
 */
@Data
public class SysAreaStandardVo implements Serializable {

    private static final long serialVersionUID = 1L;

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
