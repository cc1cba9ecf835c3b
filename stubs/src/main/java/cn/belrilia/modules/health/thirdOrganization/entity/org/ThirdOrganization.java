/** Stand-in for the maker's third-organisation library: an organisation row (table third_organization). */
package cn.belrilia.modules.health.thirdOrganization.entity.org;

import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;

/**
 * 第三方机构
 */
@Data
@TableName("third_organization")
public class ThirdOrganization implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /**
     * 机构名称
     */
    private String name;

    /**
     * 统一社会信用代码
     */
    private String creditCode;

    /**
     * 省id
     */
    private Long provinceId;

    /**
     * 省名称
     */
    private String provinceName;

    /**
     * 所在地区id
     */
    private Long areaId;

    /**
     * 所在地区名称
     */
    private String areaName;

    /**
     * 详细地址
     */
    private String address;

    /**
     * 能否外出检测
     */
    private Boolean canOutCheck;

    /**
     * 更新人
     */
    private Long updateBy;
}
