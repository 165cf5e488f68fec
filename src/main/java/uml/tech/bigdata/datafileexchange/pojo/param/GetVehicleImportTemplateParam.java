/*
 * Carries the vehicle model id for fetching a vehicle import template; bean validation rejects the
 * object when the id is null.
 */
package uml.tech.bigdata.datafileexchange.pojo.param;

import javax.validation.constraints.NotNull;

public class GetVehicleImportTemplateParam {

    @NotNull(message = "车型不能为空")
    private Long vehicleModelId;

    public Long getVehicleModelId() {
        return vehicleModelId;
    }

    public void setVehicleModelId(Long vehicleModelId) {
        this.vehicleModelId = vehicleModelId;
    }
}
