/*
 * A serializable value object for one examination organization: its identity, area and address,
 * opening and blood-draw times, images, contacts, check types, booking limits, audit and shelf
 * status, audit timestamps, and extra filter fields such as searchAreaId and maxLoginDate. It
 * holds data only, with no logic, shared state or required call order, and callers fill and read
 * it field by field.
 */
package cn.belrilia.wqyy.model.vo.org;

import cn.belrilia.modules.datacentre.model.system.SysFileModel;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * Lombok generates getters, setters, toString, and equals and hashCode over every field, lists
 * included; mutating any field after using an instance as a hash key changes its hash. Boolean
 * wrapper fields get getX accessors such as getIsMaster, not isX.
 */
@Data
public class WqyyOrganizationVo implements Serializable {
    /**
     * Keep this value fixed: if it changes, Java deserialization rejects instances serialized
     * under the old value, while adding fields under the same value stays compatible.
     */
    private static final long serialVersionUID = 7479882935026781580L;
    /**
     * 体检机构编码
     */
    private Long id;

    /**
     * 机构关联ID（OrgID）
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
     * 所在地区编码
     */
    private Long areaId;

    /**
     * 所在地区名称
     */
    private String areaName;

    /**
     * 机构地址
     */
    private String organizationAddress;

    /**
     * 机构详情地址
     */
    private String orgDetailArea;

    /**
     * 是否主机构
     */
    private Boolean isMaster;

    /**
     * 主机构的ID
     */
    private Long organizationMasterId;

    /**
     * 服务企业数量
     */
    private Integer servedEnterprises;

    /**
     * 体检机构评分
     */
    private BigDecimal organizationScore;

    /**
     * 营业时间
     */
    private String openingTime;
    /**
     * Stored separately from openingTime; nothing here derives one from the other, so callers must
     * set each one they need.
     */
    private List<Map<String,String>> openingTimeList;

    /**
     * 上班体检开始时间
     */
    private String checkBeginTime;

    /**
     * 上班体检结束时间
     */
    private String checkEndTime;

    /**
     * 停止抽血时间
     */
    private String bloodBeginTime;

    /**
     * 恢复抽血时间
     */
    private String bloodEndTime;

    /**
     * 是否预约
     */
    private Boolean applyIn7Days;

    /**
     * 是否提供上门检
     */
    private Boolean outCheck;

    /**
     * 体检机构简介
     */
    private String organizationIntro;

    /**
     * 体检机构列表图
     */
    private String orgListImg;

    /**
     * 体检机构列表图名称
     */
    private String orgListImgName;

    /**
     * 体检机构列表图OSS地址
     */
    private String orgListImgOssUrl;

    /**
     * 体检机构详情图
     */
    private String orgDetailImg;

    /**
     * An independent field alongside orgDetailImg; this class never converts the string into this
     * list.
     */
    private List<String> orgDetailImgOssUrls;

    /**
     * File records for the detail images, kept apart from the URL list above; the two are not kept
     * in step here.
     */
    private List<SysFileModel> orgDetailImgBeanList;

    /**
     * 查体类型（字典编码）
     */
    private String concatCheckType;

    /**
     * 字典翻译类型名称
     */
    private String concatCheckTypeName;

    /**
     * 主联系人
     */
    private WqyyOrganizationContactVo masterContact;

    /**
     * 联系人列表
     */
    private List<WqyyOrganizationContactVo> contactList;

    /**
     * 机构服务范围
     */
    private String serviceScope;
    /**
     * Structured check types, set apart from concatCheckType and its name; no consistency between
     * them is enforced here.
     */
    private List<WqyyOrganizationCheckTypeVo> checkTypeList;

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
     * 单次预约 7天 最大人数
     */
    private Integer forbiddenLineOfPeople;

    /**
     * 单次预约 7天 最大企业数
     */
    private Integer forbiddenLineOfEnterprises;

    /**
     * 单次提交申请预约，允许携带最大车辆
     */
    private Integer forbiddenLineOfVehicles;

    /**
     * 审核状态
     */
    private Byte auditStatus;

    /**
     * 主体编号
     */
    private Long masterOrganizationId;

    /**
     * 修改标志
     */
    private Integer flag;

    /**
     * 当前机构是否审核拒绝
     */
    @Deprecated
    private Boolean isNowOrgAuditReject = false;

    /**
     * 是否初审
     */
    private Boolean isFirstAudit;
    // 是否上/下架
    private Integer isShelves;

    /**
     * 提交审核时间
     */
    private Date operateCommitTime;
    //用于筛选：过滤掉没发生过状态3的机构
    private Boolean notLog3;
    //用户筛选：筛选出最后一次登录时间小于xxxx-xx-xx的记录
    private Date maxLoginDate;
    //机构来源（监管单位）
    private Long supervisionUnit;
    //监管机构名称
    private String supervisionName;
    //监管机构对应的区
    private Long supervisionAreaId;
    //体检机构可服务的区
    private String serviceArea;
    //只用于输出审核拒绝的原因
    private String reason;
    //筛选可服务区域范围包含的机构
    private Long searchAreaId;
    //接入状态
    private Integer accessState;

}
