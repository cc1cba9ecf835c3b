/*
 * Complaint type codes 1 to 4 for WqyyComplaint.complaintType, with a static lookup from a stored
 * code to its label.
 */
package cn.belrilia.wqyy.enums.complaint;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 投诉类型（wqyy_complaint.complaint_type）
 */
@Getter
@AllArgsConstructor
public enum WqyyComplaintTypeEnum {
    CHARGE(1, "乱收费"),
    SERVICE(2, "服务态度差"),
    REPORT(3, "体检报告问题"),
    OTHER(4, "其他"),
    ;
    private final Integer code;
    private final String name;

    /**
     * Null or unmatched code gives null.
     */
    public static String getName(Integer code){
        for (WqyyComplaintTypeEnum typeEnum : values()){
            // Calling equals on the constant's own code means a null argument just matches
            // nothing; for example, 3 returns the report-issue label after scanning the four
            // values.
            if (typeEnum.code.equals(code)){
                return typeEnum.name;
            }
        }
        return null;
    }
}
