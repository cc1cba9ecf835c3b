/*
 * Serializable value object holding a terminal's activation login time and login flag, with Lombok
 * accessors; the hand-written getter replaces the generated one, so the date string always comes
 * from loginDate.
 */
package cn.belrilia.wqyy.model.vo.activation;

import cn.belrilia.common.util.DateUtils;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * <p>
 * 根据企业登录sql查询不动详情dto
 * </p>
 *
 */
@Data
public class WqyyActivationDetailByIdVo implements Serializable {

	private static final long serialVersionUID = -2719712630967399299L;

	/** 终端激活登录时间 */
    private Date loginDate;
    
    /** 终端激活登录时间 */
    private String loginDateStr;
    
    /**
     * 是否激活登录
     * 0：未激活登录
     * 1：已激活登录
     */
    private Integer isLogin = 0;
    
    /**
     * 格式化登录时间
     * @return
     */
    public String getLoginDateStr() {
		// Returns null rather than a placeholder when no login time is set; the stored
		// loginDateStr field is never read here.
		if( loginDate == null ) {
			return null;
		}
		
		// Day precision only; the time of day is dropped.
		return DateUtils.format(loginDate, "yyyy-MM-dd");
	}
}
