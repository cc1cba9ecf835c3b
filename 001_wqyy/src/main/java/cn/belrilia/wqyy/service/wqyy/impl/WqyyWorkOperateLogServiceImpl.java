/*
 * Spring bean named wqyyWorkOperateLogService for work operation log records that declares nothing
 * itself. All its operations are the MyBatis-Plus ServiceImpl base methods over the log DAO, run
 * inside a read-only transaction by default.
 */
package cn.belrilia.wqyy.service.wqyy.impl;

import cn.belrilia.wqyy.dao.wqyy.WqyyWorkOperateLogDao;
import cn.belrilia.wqyy.entity.wqyy.WqyyWorkOperateLog;
import cn.belrilia.wqyy.service.wqyy.IWqyyWorkOperateLogService;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import lombok.AllArgsConstructor;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("wqyyWorkOperateLogService")
@Transactional(readOnly = true)
@AllArgsConstructor
public class WqyyWorkOperateLogServiceImpl extends ServiceImpl<WqyyWorkOperateLogDao, WqyyWorkOperateLog> implements IWqyyWorkOperateLogService {

}
