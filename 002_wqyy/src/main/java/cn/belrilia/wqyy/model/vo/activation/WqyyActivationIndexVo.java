/*
 * Serializable per-area summary of organisation login counts, access rate and completion counts,
 * with Lombok accessors; the counters start at zero rather than null. Only the update time is
 * derived: its string getter formats updateDate to the second and ignores the stored string field.
 */
package cn.belrilia.wqyy.model.vo.activation;

import cn.belrilia.common.util.DateUtils;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * <p>
 * 终端激活情况首页vo
 * </p>
 *
 */
@Data
public class WqyyActivationIndexVo implements Serializable {

	private static final long serialVersionUID = 7622079800166445762L;

	/** 区域id */
	private Long areaId;
	
	/** 区域名称 */
	private String areaName;
	
	/** 区域等级 */
	private Byte areaLevel;
	
	/** 最新更新时间 */
	private Date updateDate;
	
	/** 最新更新时间 */
	private String updateDateStr;

	/** 已登录企业数 */
	private Integer accessNums = 0;
	
	/** 未登录企业数 */
	private Integer noAccessNums = 0;
	
	/** 企业总数 */
	private Integer totalNums = 0;
	
	/** 企业id字符串 */
	private String totalIdStr;
	
	/** 企业接入率 */
	private String accessRate;
	
	/** 离线时长超限企业数量 */
	private Integer offlineDurationNums = 0;
	
	/** 未采集完成企业数量 */
	private Integer noHasBaseNums = 0;

	/**
	 * 处理更新时间字段
	 * @return
	 */
	public String getUpdateDateStr() {
		// Returns null here, unlike the dash placeholder used by the detail row.
		if( updateDate == null ) {
			return null;
		}
		
		return DateUtils.format(updateDate, "yyyy-MM-dd HH:mm:ss");
	}
}
