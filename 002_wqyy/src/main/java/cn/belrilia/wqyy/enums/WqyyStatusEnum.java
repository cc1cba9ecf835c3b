/*
 * Audit status codes 2 (pending) and 4 (reviewed); codes 1 and 3 map to no constant here.
 */
package cn.belrilia.wqyy.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 机构资料审核状态（wqyy_organization.audit_status）
 */
@Getter
@AllArgsConstructor
public enum WqyyStatusEnum {
    DSH(2, "待审核"),
    YSH(4, "已审核"),
    ;
    private final Integer code;
    private final String name;
}
