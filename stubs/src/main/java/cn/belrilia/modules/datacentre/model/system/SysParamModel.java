/** Stand-in for the maker's data-centre service: one system parameter (code and value). */
package cn.belrilia.modules.datacentre.model.system;

import java.io.Serializable;

import lombok.Data;

/**
 * 系统参数
 */
@Data
public class SysParamModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /**
     * 参数编码
     */
    private String paramCode;

    /**
     * 参数值
     */
    private String paramValue;
}
