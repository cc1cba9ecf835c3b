/*
 * Serializable pair of an appointment id and a date, with Lombok accessors.
 */
package cn.belrilia.wqyy.model.param.appointment;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class PartTwoParam implements Serializable{

    private Date    appointmentDate;
    private Long appointmentId;
}
