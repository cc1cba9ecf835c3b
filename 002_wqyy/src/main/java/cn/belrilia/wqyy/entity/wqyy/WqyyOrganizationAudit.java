/*
 * Holds one organization's audit record as a MyBatis-Plus entity, and Lombok's @Data generates its
 * accessors, equals, hashCode and toString. When id is null on insert, MyBatis-Plus assigns it
 * through ASSIGN_ID. The explicit column name on applyIn7Days puts an underscore between "in" and
 * "7", which camel-case-to-underscore mapping would not add. The three forbidden-line limits start
 * at 200 on each new instance, so an insert writes 200 unless a caller sets another value.
 * Opening, check and blood-donation times are kept as plain strings, while audit timestamps are
 * Dates.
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
* 组织审核表
*/
@Data
public class WqyyOrganizationAudit implements Serializable {

    /**
     * 主键ID
     */
    @TableId(value = "id",type= IdType.ASSIGN_ID)
    private Long id;

    /**
     * orgId
     */
    private Long orgId;

    /**
     * uscc
     */
    private String uscc;

    /**
     * 组织名称
     */
    private String organizationName;

    /**
     * 所在区域
     */
    private Long areaId;

    /**
     * 组织详细地址
     */
    private String organizationAddress;

    /**
     * 主服务还是辅助服务
     */
    private Boolean isMaster;

    /**
     * 服务该组织的主组织ID
     */
    private Long organizationMasterId;

    /**
     * 服务企业数
     */
    private Integer servedEnterprises;

    /**
     * 组织评分
     */
    private BigDecimal organizationScore;

    /**
     * 开放时间
     */
    private String openingTime;

    /**
     * 巡查检测-起始时间
     */
    private String checkBeginTime;

    /**
     * 巡查检测-结束时间
     */
    private String checkEndTime;

    /**
     * 无偿献血-起始时间
     */
    private String bloodBeginTime;

    /**
     * 无偿献血-结束时间
     */
    private String bloodEndTime;

    /**
     * 7天内可面对面开展巡查检测
     */
    @TableField("apply_in_7_days")
    private Boolean applyIn7Days;

    /**
     * 外巡车
     */
    private Boolean outCheck;

    /**
     * 组织简介
     */
    private String organizationIntro;

    /**
     * 组织列表图片
     */
    private String orgListImg;

    /**
     * 组织详情图片
     */
    private String orgDetailImg;

    /**
     * 人数控制基准
     */
    @TableField("forbidden_line_of_people")
    private Integer forbiddenLineOfPeople = 200;

    /**
     * 企业数控制基准
     */
    @TableField("forbidden_line_of_enterprises")
    private Integer forbiddenLineOfEnterprises = 200;

    /**
     * 车辆数控制基准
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
     * 创建人
     */
    private String createBy;

    /**
     * 创建时间
     */
    private Date createDate;

    /**
     * 修改人
     */
    private String updatedBy;

    /**
     * 修改时间
     */
    private Date updateDate;

    /**
     * 运营提交审核时间
     */
    private Date operateCommitTime;

    /**
     * 是否上架
     */
    private Integer isShelves;

    /**
     * Fixing the UID lets serialized instances still load after compatible field changes; changing
     * it makes Java deserialization reject data written under the old value with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -357042852484515352L;

}
