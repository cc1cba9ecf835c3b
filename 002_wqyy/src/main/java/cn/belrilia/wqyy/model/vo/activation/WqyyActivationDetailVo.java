/*
 * Serializable row for one organisation's activation and online status, with Lombok accessors.
 * Several getters build display text from raw fields instead of returning the stored string
 * fields: offline duration becomes days plus hours, the last online time is formatted, and the
 * login flag becomes text. Another getter reports whether the last online time falls on today's
 * date.
 */
package cn.belrilia.wqyy.model.vo.activation;

import cn.belrilia.common.util.DateUtils;

import java.io.Serializable;
import java.time.Duration;
import java.util.Date;

import lombok.Data;

/**
 * <p>
 * 未激活登录详情vo
 * </p>
 *
 */
@Data
public class WqyyActivationDetailVo implements Serializable{

	private static final long serialVersionUID = -5490023596012959552L;

	/** 企业机构id */
	private Long orgId;
	
	/** 企业名称 */
	private String orgName;
	
	/** 统一社会信用代码（税号） */
	private String uscc;
	
	/** 联系人 */
	private String contact;
	
	/** 联系人电话 */
	private String phone;
	
	/** 最近在线时间 */
	private Date updateDate;
	
	/** 最近在线时间 */
	private String updateDateStr;
	
	/**
     * 是否激活登录
     * 0：未激活登录
     * 1：已激活登录
     */
	private Integer isLogin = 0;

	/**
     * 是否激活登录文字
     * 0：未激活登录
     * 1：已激活登录
     */
	private String isLoginStr;

	/** 离线时长（纳秒） */
	private Long offlineDuration = null;
	
	/** 离线时长文本 */
	private String offlineDurationTime;
	
	/**
	 * 是否接入：
	   0:保留接入(默认）
	   1:已接入
	 */
	private Integer isAccess = 0;
	
	/**
	 * 是否对接中：
	   0：不是
	   1：是
	 */
	private Integer disconnect = null;
	
	/**
	 * 是否采集基础信息:
	   0：未采集
	   1：已采集
	 */
	private Integer hasBase = 0;
	
	
	/**
	 * 解析离线时长
	 * @return
	 */
	public String getOfflineDurationTime() {
		// With no duration the dash placeholder is shown, matching the last online time getter.
		if( this.offlineDuration == null ) {
			return "-";
		}
		
		// The stored value is read as nanoseconds.
		Duration d = Duration.ofNanos(offlineDuration);
		
		//离线天数
        long days    = d.toDays();
        //离线小时数
        long hours   = d.toHours() % 24;
        
        // Minutes and seconds are dropped, so 90.5 hours is shown as 3天18小时.
        return days + "天" + hours + "小时";
	}
	
	/**
	 * 格式化最近在线时间
	 * @return
	 */
	public String getUpdateDateStr() {
		if( updateDate == null ) {
			return "-";
		}
		
		return DateUtils.format(updateDate, "yyyy-MM-dd HH:mm:ss");
	}
	
	/**
	 * 是否今天登录状态
	 * @return
	 */
	public Integer getTodayLoginStatus() {
		// A missing last online time counts as not logged in today.
		if( updateDate == null ) {
			return 0;
		}
		
		// Compares with the current system time on each call, so the result can change across
		// midnight.
		return DateUtils.isSameDay(new Date(), updateDate) ? 1 : 0;
	}	
	
	/**
	 * 是否激活登录
	 * @return
	 */
	public String getIsLoginStr() {
		if( this.isLogin == null ) {
			return "未登录";
		}
		
		// Any value other than 1, including 0, maps to the not-logged-in text.
		return this.isLogin == 1 ? "已登录" : "未登录";
	}
}
