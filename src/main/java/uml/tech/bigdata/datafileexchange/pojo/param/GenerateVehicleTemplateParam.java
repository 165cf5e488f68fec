/*
 * Carries the vehicle model id needed to generate a vehicle template; bean validation rejects the
 * object when the id is null.
 */
package uml.tech.bigdata.datafileexchange.pojo.param;

import javax.validation.constraints.NotNull;

public class GenerateVehicleTemplateParam {

    @NotNull(message = "车型不能为空")
    private Long vehicleModelId;

    public Long getVehicleModelId() {
        return vehicleModelId;
    }

    public void setVehicleModelId(Long vehicleModelId) {
        this.vehicleModelId = vehicleModelId;
    }
}
