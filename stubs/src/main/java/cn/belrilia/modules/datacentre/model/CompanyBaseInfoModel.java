/** Stand-in for the maker's data-centre service: a company's base information as the company service returns it. */
package cn.belrilia.modules.datacentre.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 企业基础信息
 */
@Data
public class CompanyBaseInfoModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 企业id（cid）
     */
    private Long id;

    /**
     * 企业名称
     */
    private String name;

    /**
     * 所在地区（最细一级）id
     */
    private Long areaDetailId;

    /**
     * 所在地区全称
     */
    private String areaDetailName;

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

    /**
     * 职业卫生管理人员姓名
     */
    private String occManagerName;

    /**
     * 职业卫生管理人员电话
     */
    private String occManagerTel;
}
