/*
 * Carries one area's or organization's access and response figures for display, with Lombok @Data
 * generating accessors except three hand-written getters that format their output. Each of those
 * getters returns "-" when its source value is null, builds the date string from updateDate, and
 * adds a percent sign to each rate.
 */
package cn.belrilia.wqyy.model.vo.subscribe;

import cn.belrilia.common.util.DateUtils;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class WqyyResponsivityVo implements Serializable {
    private static final long serialVersionUID = -2813862365966008334L;

    /**
     * 区域ID
     */
    private Long areaId;
    /**
     * 区域名称
     */
    private String areaName;
    /**
     * 层级
     */
    private Byte areaLevel;

    /**
     * 更新日期
     */
    private Date updateDate;

    private String updateDateStr;

    /**
     * 接入数
     */
    private Integer accessNum;

    /**
     * 接入率
     */
    private String accessRate;

    /**
     * 体检人数
     */
    private Integer medicalExaminationNum;

    /**
     * 响应数
     */
    private Integer responseNum;

    /**
     * 响应率
     */
    private String responseRate;

    /**
     * 机构ID
     */
    private String orgId;

    /**
     * 机构名称
     */
    private String orgName;

    /**
     * 统一社会信用代码
     */
    private String unifiedSocialCc;

    /**
     * 主要联系人
     */
    private String contactName;

    /**
     * 联系人电话
     */
    private String contactTel;

    /**
     * 汇总人数
     */
    private String totalNums;

    /**
     * Built from updateDate on every call in yyyy-MM-dd HH:mm:ss form, so whatever is stored in
     * updateDateStr is not what this returns.
     */
    public String getUpdateDateStr() {
        if (this.updateDate == null) {
            return "-";
        }
        return DateUtils.format(this.updateDate, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * A stored 85.5 reads 85.5%, so the stored text should not carry its own sign.
     */
    public String getAccessRate() {
        if (this.accessRate == null) {
            return "-";
        }
        return this.accessRate + "%";
    }

    /**
     * Same rule as the access rate: null reads "-", otherwise the stored text gets a trailing "%".
     */
    public String getResponseRate() {
        if (this.responseRate == null) {
            return "-";
        }
        return this.responseRate + "%";
    }

}
