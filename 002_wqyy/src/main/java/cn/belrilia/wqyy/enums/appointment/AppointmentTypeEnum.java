/*
 * Appointment type codes used by WqyyAppointment.type and PartOneParam.type: 1 for service inside
 * the organization, 2 for service outside it. getCode returns the value that is stored.
 */
package cn.belrilia.wqyy.enums.appointment;

/**
 * 体检预约表：预约类型
 *
 */
public enum AppointmentTypeEnum {

    IN_ORG_SERVICE(1,"机构内服务"),
    /**
     * 流动车上门服务
     */
    OUT_ORG_SERVICE(2,"机构外服务"),
    ;

    private Integer code;
    private String name;

    public Integer getCode() {
        return code;
    }
    public String getName() {
        return name;
    }


    private AppointmentTypeEnum(Integer code, String name) {
        this.code = code;
        this.name = name;
    }

}
