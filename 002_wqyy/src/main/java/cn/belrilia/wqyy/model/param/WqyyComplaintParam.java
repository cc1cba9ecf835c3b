package cn.belrilia.wqyy.model.param;

import com.baomidou.mybatisplus.annotation.TableField;

import java.io.Serializable;

import lombok.Data;

/**
 * 投诉件搜索参数
 *
 */
@Data
public class WqyyComplaintParam implements Serializable {

    /** 投诉件id */
    private Long id;

    /** 投诉机构id */
    private Long complaintOrgId;

    /** 归属机构id */
    private Long areaOrgId;

    /** 归属机构管理码 */
    private Byte areaOrgLevel;

    // 机构代码模糊搜索临时字段，拼接机构码并加%替换星号即可搜索
    @TableField(exist = false)
    private String orgName;

    /** 接单健康顾问 */
    private Long complaintCid;

    /** 是否查询当前层级 */
    private Boolean onlyThisLevel;

    /** 归属类型 {@link WqyyFileBelongingTypeEnum} */
    private Integer belongType;

    // 企业名称模糊搜索临时字段，拼接机构码并加%替换星号即可搜索
    @TableField(exist = false)
    private String companyName;

    /** 投诉类型 {@link WqyyComplaintTypeEnum} */
    private Integer complaintType;

    /** 投诉状态 {@link WqyyComplaintStatusEnum} */
    private Integer status;

    /** 投诉查询类型 {@link WqyyComplaintQueryTypeEnum} */
    private Integer complaintQueryType;

    /** 关键字 */
    private String keyword;
    /** 监管单位id */
    private Long supervisionUnitId;

    /** 监管单位控制树祖先路径 */
    private String supervisionUnitTreePath;

    /** 是否按监管单位查询 */
    private Boolean searchBySupervision;




}
