/*
 * Lists the exam types for an appointment record as code and label pairs, coded 1 to 3, with no
 * lookup by code.
 */
package cn.belrilia.wqyy.enums.appointment;

/**
 * 体检预约表：体检类型
 *
 */
public enum AppointmentPhyTypeEnum {


    BEFORE_WORK(1,"岗前"),
    ON_WORK(2,"在岗"),
    LEAVE_WORK(3,"离岗"),
    ;

    private Integer code;
    private String name;

    public Integer getCode() {
        return code;
    }
    public String getName() {
        return name;
    }


    private AppointmentPhyTypeEnum(Integer code, String name) {
        this.code = code;
        this.name = name;
    }

}
