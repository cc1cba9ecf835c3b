/*
 * Carries two lists of text for pending appointments: status-change alerts and companies not in
 * operation; both stay null until set.
 */
package cn.belrilia.wqyy.model.vo.subscribe;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * @description: 待预约数据
 */
@Data
public class WqyySubscribeDataVo implements Serializable {
    private static final long serialVersionUID = 7993616672726553833L;
    /**
     * 状态变更提示
     */
    private List<String> alertList;
    /**
     * 未运营企业
     */
    private List<String> notInOperationList;

}
