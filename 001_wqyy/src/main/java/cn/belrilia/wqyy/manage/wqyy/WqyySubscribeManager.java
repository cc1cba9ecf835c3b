package cn.belrilia.wqyy.manage.wqyy;

import cn.belrilia.wqyy.model.param.subscribe.WqyyConfirmParam;
import cn.belrilia.wqyy.model.param.subscribe.WqyySubscribeChangeParam;

import org.springframework.stereotype.Component;

/**
 * 预约变更业务
 */
@Component
public class WqyySubscribeManager {

    /**
     * 根据ID更改预约
     *
     * @param param 变更参数
     * @return 是否成功
     */
    public Boolean changeSubscribe(WqyySubscribeChangeParam param) {
        return false;
    }

    /**
     * 确认更改预约
     *
     * @param param 确认参数
     * @return 是否成功
     */
    public Boolean confirm(WqyyConfirmParam param) {
        return false;
    }
}
