/*
 * Input for an organization check type. Lombok provides the no-argument constructor, and the
 * one-argument constructor sets only checkType, leaving id and isValid null.
 */
package cn.belrilia.wqyy.model.param.org;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * <p>机构检查类型入参对象</p>
 */
@Data
@NoArgsConstructor
public class WqyyOrganizationCheckTypeParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 主键id
     */
    private Long id;

    /**
     * 检查类型
     */
    private Integer checkType;

    /**
     * 是否有效
     */
    private Boolean isValid;

    /**
     * 只带检查类型的入参
     */
    public WqyyOrganizationCheckTypeParam(Integer checkType) {
        this.checkType = checkType;
    }
}
