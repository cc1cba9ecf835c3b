/** Stand-in for the maker's supervision service: the shared operation log in sys_log (interface only). */
package cn.belrilia.modules.health.supervise.service.sys;

import cn.belrilia.modules.health.entity.sys.SysLog;

/**
 * 系统日志服务
 */
public interface ISysLogService {

    /**
     * 记录一条日志
     */
    void addLog(SysLog sysLog);
}
