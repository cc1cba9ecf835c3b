/*
 * Work-log module codes 1 to 3; code is the value persisted in workModule, and name is the display
 * label.
 */
package cn.belrilia.wqyy.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 工作操作日志：操作模块（wqyy_work_operate_log.work_module）
 */
@Getter
@AllArgsConstructor
public enum WqyyLogWorkModeEnum {
    ZLSH(1, "资料审核"),
    SJXJ(2, "上架下架"),
    JBSH(3, "举报审核"),
    ;
    private final Integer code;
    private final String name;
}
