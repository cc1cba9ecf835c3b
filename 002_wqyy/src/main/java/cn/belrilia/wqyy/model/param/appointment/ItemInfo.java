/*
 * Request body giving an appointment's examination type and per-category counts; Lombok @Data
 * generates accessors.
 */
package cn.belrilia.wqyy.model.param.appointment;

import com.fasterxml.jackson.annotation.JsonInclude;

import jakarta.validation.constraints.NotNull;

import java.io.Serializable;

import lombok.Data;

@Data
public class ItemInfo implements Serializable {

    private Long    appointmentId;
    /**
     * A null phyType fails Bean Validation only when validation is run on this object.
     */
    @NotNull(message = "体检类型不能为空")
    private Integer phyType;
    /**
     * NON_NULL drops totalNum from JSON output only when it has been set to null.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Integer totalNum          = 0;
    /**
     * Counts left out of incoming JSON keep their default of 0.
     */
    private Integer numberOfFc        = 0;
    private Integer numberOfHxys      = 0;
    private Integer numberOfBen       = 0;
    private Integer numberOfWlys      = 0;
    private Integer numberOfZs        = 0;
    private Integer numberOfOther     = 0;
}
