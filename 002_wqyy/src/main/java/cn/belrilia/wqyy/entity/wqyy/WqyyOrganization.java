/*
 * Maps one organization row for MyBatis-Plus, with Lombok generating accessors, equals, hashCode
 * and toString from every field. Three capacity limits start at 200 on each new instance, while
 * other wrapper fields start as null.
 */
package cn.belrilia.wqyy.entity.wqyy;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

/**
 * <p>
 *  机构
 * </p>
 */
@Data
public class WqyyOrganization implements Serializable {

    /**
     * Kept fixed, so Java serialization does not reject older serialized forms after fields
     * change.
     */
    private static final long serialVersionUID=1L;

    /**
     * With ASSIGN_ID, MyBatis-Plus generates the Long id on insert when this field is null.
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * 机构id（org_id）
     */
    private Long orgId;

    /**
     * 社会信用代码
     */
    private String uscc;

    /**
     * 机构名称
     */
    private String organizationName;

    /**
     * 所属地区
     */
    private Long areaId;

    /**
     * 机构地址
     */
    private String organizationAddress;

    /**
     * 是否总机构
     */
    private Boolean isMaster;

    /**
     * 隶属总机构id
     */
    private Long organizationMasterId;

    /**
     * 累计服务企业数
     */
    private Integer servedEnterprises;

    /**
     * 机构评分
     */
    private BigDecimal organizationScore;

    /**
     * 营业时间
     */
    private String openingTime;

    /**
     * Held as plain text; nothing here parses it or checks that it comes before checkEndTime.
     */
    private String checkBeginTime;

    private String checkEndTime;

    /**
     * Also raw text like the check window, with no ordering check against bloodEndTime.
     */
    private String bloodBeginTime;

    private String bloodEndTime;

    /**
     * An explicit column name is needed because default camel-to-underscore mapping would produce
     * apply_in7_days.
     */
    @TableField("apply_in_7_days")
    private Boolean applyIn7Days;

    /**
     * A Boolean wrapper, so an unset value stays null rather than false.
     */
    private Boolean outCheck;

    /**
     * 机构介绍
     */
    private String organizationIntro;

    /**
     * 机构列表图
     */
    private String orgListImg;

    /**
     * 机构详情图
     */
    private String orgDetailImg;

    /**
     * 人数禁止线，默认200
     */
    @TableField("forbidden_line_of_people")
    private Integer forbiddenLineOfPeople = 200;

    /**
     * 企业数禁止线，默认200
     */
    @TableField("forbidden_line_of_enterprises")
    private Integer forbiddenLineOfEnterprises = 200;

    /**
     * 车辆数禁止线，默认200
     */
    @TableField("forbidden_line_of_vehicles")
    private Integer forbiddenLineOfVehicles = 200;

    /**
     * 审核状态
     */
    private Byte auditStatus;

    /**
     * 是否有效
     */
    private Boolean isValid;

    /**
     * 创建者
     */
    private String createBy;

    /**
     * 创建日期
     */
    private Date createDate;

    /**
     * 更新者
     */
    private String updatedBy;

    /**
     * 更新日期
     */
    private Date updateDate;

    /**
     * 操作提交时间
     */
    private Date operateCommitTime;

    /**
     * 是否上架
     */
    private Integer isShelves;


}
