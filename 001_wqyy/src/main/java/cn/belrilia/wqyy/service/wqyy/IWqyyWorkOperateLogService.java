package cn.belrilia.wqyy.service.wqyy;

import cn.belrilia.wqyy.entity.wqyy.WqyyWorkOperateLog;

import com.baomidou.mybatisplus.extension.service.IService;

/**
 * <p>
 * 工作操作日志 服务类
 * </p>
 *
 */
public interface IWqyyWorkOperateLogService extends IService<WqyyWorkOperateLog> {

}
