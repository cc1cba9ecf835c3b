/*
 * Serializable holder of one appointment id, with Lombok-generated accessors.
 */
package cn.belrilia.wqyy.model.param.appointment;

import java.io.Serializable;

import lombok.Data;

@Data
public class IdParam implements Serializable {

    private Long appointmentId;
}
