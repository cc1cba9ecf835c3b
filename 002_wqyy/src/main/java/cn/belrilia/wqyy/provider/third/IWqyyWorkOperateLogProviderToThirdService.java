package cn.belrilia.wqyy.provider.third;

import cn.belrilia.wqyy.entity.wqyy.WqyyWorkOperateLog;

import com.github.pagehelper.PageInfo;

/**
 * Operation log access. getPageData filters by operate module and organization id, then pages by
 * pageNum and pageSize.
 */
public interface IWqyyWorkOperateLogProviderToThirdService {
	/**
	 * 记录操作记录
	 * @param wqyyWorkOperateLog
	 * @return
	 */
	WqyyWorkOperateLog addLog(WqyyWorkOperateLog wqyyWorkOperateLog);

	/**
	 * 获取操作记录
	 * @param operateModule 操作模块
	 * @param pageNum
	 * @param pageSize
	 * @return
	 */
	PageInfo<WqyyWorkOperateLog> getPageData(Integer operateModule, Long orgId, Integer pageNum, Integer pageSize);

}
