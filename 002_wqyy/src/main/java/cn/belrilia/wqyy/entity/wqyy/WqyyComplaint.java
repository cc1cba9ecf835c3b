/*
 * Complaint filed by a company (complaintCid) against an organization (complaintOrgId).
 * complaintType holds a WqyyComplaintTypeEnum code, which the enum's static getName turns into a
 * label. status is a bare integer with no enum linked here. createBy and updateBy hold Long user
 * ids, each paired with a Date stamp.
 */
package cn.belrilia.wqyy.entity.wqyy;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * <p>
 *  投诉
 * </p>
 */
@Data
public class WqyyComplaint implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * 投诉机构Id
     */
    private Long complaintOrgId;

    /**
     * 投诉企业Cid
     */
    private Long complaintCid;

    /**
     * 投诉类型 {@link cn.belrilia.wqyy.enums.complaint.WqyyComplaintTypeEnum}
     */
    private Integer complaintType;

    /**
     * 投诉内容
     */
    private String complaintContent;

    /**
     * 状态
     */
    private Integer status;

    /**
     * 创建人
     */
    private Long createBy;

    /**
     * 创建时间
     */
    private Date createDate;

    /**
     * 修改人
     */
    private Long updateBy;

    /**
     * 修改时间
     */
    private Date updateDate;

    /**
     * 是否有效
     */
    private Boolean isValid;

}
