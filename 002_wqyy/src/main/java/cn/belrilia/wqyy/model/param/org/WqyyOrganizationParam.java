/*
 * Carries organization data between callers as a Serializable object: the organization's own
 * fields, the logged-in user's context, search filters such as keyword, area and supervision
 * scopes, and nested contact and check-type parameter objects. Lombok generates the getters, the
 * equals, hashCode and toString methods, a no-argument constructor, and a constructor taking every
 * field in declaration order. With chained accessors each setter returns this, so values can be
 * set in one expression, for example new WqyyOrganizationParam().setOrgId(3L).setKeyword("a").
 */
package cn.belrilia.wqyy.model.param.org;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

import org.springframework.lang.Nullable;

/**
 * <p>机构入参对象</p>
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@Accessors(chain = true)
public class WqyyOrganizationParam implements Serializable {

    /**
     * 序列化id
     */
    private static final long serialVersionUID = -9074048523713226771L;

    /**
     * 主键id
     */
    private Long id;

    /**
     * 机构id
     */
    private Long orgId;

    /**
     * 当前登录用户机构id
     */
    private Long currentLoginOrgId;

    /**
     * 当前登录用户机构名称
     */
    private String currentLoginOrgName;

    /**
     * 社会信用代码
     */
    private String uscc;

    /**
     * 单位名称
     */
    private String organizationName;

    /**
     * 当前登录用户地区id
     */
    private Long currentLoginAreaId;

    /**
     * 当前登录用户id
     */
    private Long currentLoginUserId;

    /**
     * 当前登录用户名称
     */
    private String currentLoginUserName;

    /**
     * 地区id
     */
    private Long areaId;

    /**
     * 地区级别
     */
    private Byte areaLevel;

    /**
     * 单位地址
     */
    private String organizationAddress;

    /**
     * 是否本单位体检机构
     */
    private Boolean isMaster;

    /**
     * 被本单位选择的体检机构的Id
     */
    private Long organizationMasterId;

    /**
     * 服务企业数量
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
     * 营业时间 List
     */
    private List<String> openingTimeList;

    /**
     * 自选体检开始时间
     */
    private String checkBeginTime;

    /**
     * 自选体检结束时间
     */
    private String checkEndTime;

    /**
     * 采血开始时间
     */
    private String bloodBeginTime;

    /**
     * 采血结束时间
     */
    private String bloodEndTime;

    /**
     * 7天可预约
     */
    private Boolean applyIn7Days;

    /**
     * 是否外出体检
     */
    private Boolean outCheck;

    /**
     * 机构简介
     */
    private String organizationIntro;

    /**
     * 机构列表图
     */
    private String orgListImg;

    /**
     * 机构详细图片
     */
    private String orgDetailImg;

    /**
     * 聚合健康体检项目配置 key
     */
    private String concatCheckType;

    /**
     * 审批状态
     */
    private Byte auditStatus;

    /**
     * 负责人信息
     */
    private WqyyOrganizationContactParam masterContact;

    /**
     * 机构联系人列表
     */
    @Nullable
    private List<WqyyOrganizationContactParam> contactList;

    /**
     * 体检类型列表
     */
    @Nullable
    private List<WqyyOrganizationCheckTypeParam> checkTypeList;

    /**
     * 搜索关键字
     */
    private String keyword;

    /**
     * 限员
     */
    private Integer forbiddenLineOfPeople;

    /**
     * 限企业信息
     */
    private Integer forbiddenLineOfEnterprises;

    /**
     * 限车辆信息
     */
    private Integer forbiddenLineOfVehicles;

    /**
     * 是否新增联系人
     */
    private Boolean isAddContact;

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
     * 更新人
     */
    private String updatedBy;

    /**
     * 更新时间
     */
    private Date updateDate;

    /**
     * 提交最新审批时间
     */
    private Date operateCommitTime;

    /**
     * 操作端
     */
    private Byte source;

    /**
     * 是否以主系统机构信息为准，默认是
     */
    private Boolean isQueryPrimary = true;

    /**
     * 上下架状态
     */
    private Integer isShelves;

    /**
     * 上下架原因
     */
    private String reason;

    /**
     * A Boolean wrapper like the other flags, so it stays null until a caller sets it and code
     * reading it must allow for null as well as true and false.
     */
    private Boolean notLog3;

    /**
     * 监管单位名称
     */
    private String supervisionName;

    /**
     * 监管单位id
     */
    private Long supervisionUnitId;

    /**
     * 监管单位的树路径
     */
    private String supervisionUnitTreePath;

    /**
     * 是否按监管单位查询
     */
    private Boolean searchBySupervision;

    /**
     * 包含下级级联地区的地区id
     */
    private Set<Long> recursionAreaIdSet;

    /**
     * 包含下级级联地区的地区id
     */
    private List<Long> areaIdSet;

    /**
     * 入场途径状态
     */
    private Integer accessState;

    /**
     * 入场途径项目
     */
    private List<Long> accessIdList;

    /**
     * A list kept apart from accessIdList, with its own getter and chained setter; nothing in this
     * class fills it, so it is null until set.
     */
    private List<Long> notLog3IdList;

    /**
     * 是否只查询是市级机构的机构
     */
    private Boolean onlyCityLevelOrg;

    /**
     * Only id is set; every other field keeps its default of null, except isQueryPrimary, whose
     * initializer runs before this body, so it is still true.
     */
    public WqyyOrganizationParam(Long id) {
        this.id = id;
    }


    /**
     * Sets both the key and the organization id. For example, new WqyyOrganizationParam(1L, 9L)
     * yields id 1, orgId 9 and isQueryPrimary true, and everything else null. The generated
     * all-arguments constructor, by contrast, assigns isQueryPrimary from its argument, so passing
     * null there overrides the default.
     */
    public WqyyOrganizationParam(Long id, Long orgId) {
        this.id = id;
        this.orgId = orgId;
    }

}
