/*
 * Serializable Lombok value object pairing a business name with its hazard factor names, which are
 * held together as one string.
 */
package cn.belrilia.wqyy.model.vo.subscribe;

import java.io.Serializable;

import lombok.Data;

/**
 * 危害因子描述
 */
@Data
public class WqyySubscribeHarmFactorVo implements Serializable {

    private static final long serialVersionUID = 588248686531967875L;
    /**
     * 业务名称
     */
    private String groupName;
    /**
     * 危害因子
     */
    private String harmNames;
}
