/*
 * Declares schedule status changes by time and batch adds, plus MyBatis-Plus CRUD for
 * WqyySchedule.
 */
package cn.belrilia.wqyy.service.wqyy;

import cn.belrilia.wqyy.entity.wqyy.WqyySchedule;
import cn.belrilia.wqyy.model.param.subscribe.WqyyBusinessStatueChangeParam;
import cn.belrilia.wqyy.model.param.subscribe.WqyyScheduleAddParam;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

/**
 * <p>
 * 时间段表 服务类
 * </p>
 *
 */
public interface IWqyyScheduleService extends IService<WqyySchedule> {

    Boolean changeBusinessStatueByTime(WqyyBusinessStatueChangeParam statueChangeParam);

    /**
     * Takes one WqyyScheduleAddParam per entry to add, all in one call, and returns nothing.
     */
    void addList(List<WqyyScheduleAddParam> wqyyScheduleAddParams);
}
