/*
 * Stores and pages operation log entries for a piece of work, identified by a module number and a
 * work id. Entries lacking either key are not stored. Reads return the valid entries for one
 * module and work, newest first, as a PageHelper page.
 */
package cn.belrilia.wqyy.provider.third;

import cn.belrilia.wqyy.entity.wqyy.WqyyWorkOperateLog;
import cn.belrilia.wqyy.service.wqyy.IWqyyWorkOperateLogService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboService;

/**
 * 作业操作日志表
 *
 * @program: wqyy
 */
@Slf4j
@AllArgsConstructor
@DubboService
public class WqyyWorkOperateLogProviderToThird implements IWqyyWorkOperateLogProviderToThirdService {

    private final IWqyyWorkOperateLogService workOperateLogService;

    @Override
    public WqyyWorkOperateLog addLog(WqyyWorkOperateLog operateLog) {
        // A missing log, module or work id returns null and nothing is saved, so callers must
        // check the result.
        if(operateLog==null || operateLog.getWorkModule()==null || operateLog.getWorkId()==null){
            return null;
        }
        workOperateLogService.save(operateLog);
        return operateLog;
    }

    @Override
    public PageInfo<WqyyWorkOperateLog> getPageData(Integer workModule, Long workId, Integer page, Integer size) {
        // PageHelper pages only the next query run on this thread, so startPage must come directly
        // before the list call. PageInfo then reads the total and page numbers from the returned
        // list.
        PageHelper.startPage(page, size);
        List<WqyyWorkOperateLog> list = workOperateLogService.lambdaQuery()
                .eq(WqyyWorkOperateLog::getIsValid, true)
                .eq(WqyyWorkOperateLog::getWorkModule, workModule)
                .eq(WqyyWorkOperateLog::getWorkId, workId)
                .orderByDesc(WqyyWorkOperateLog::getCreateDate)
                .list();
        return new PageInfo<>(list);
    }

}
