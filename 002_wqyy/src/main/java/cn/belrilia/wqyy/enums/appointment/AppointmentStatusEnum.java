/*
 * Lists appointment statuses as integer code and label pairs, starting at 0 for a draft.
 */
package cn.belrilia.wqyy.enums.appointment;

/**
 * 体检预约表：状态
 *
 */
public enum AppointmentStatusEnum {

    DRAFT(0,"草稿（待预约）"),
    COMPANY_MADE_APPOINTMENT(1,"企业已预约（待体检）"),
    FINISH(2,"体检完成"),
    COMPANY_NOT_GO(3,"企业未赴约"),
    /**
     * Code 4 still means booked and awaiting the exam, as code 1 does, but also marks that the
     * booked time changed.
     */
    COMPANY_MADE_APPOINTMENT_TIME_CHANGE(4,"企业已预约（待体检）,预约时间变更"),
    ;

    private Integer code;
    private String name;

    public Integer getCode() {
        return code;
    }
    public String getName() {
        return name;
    }


    private AppointmentStatusEnum(Integer code, String name) {
        this.code = code;
        this.name = name;
    }

}
