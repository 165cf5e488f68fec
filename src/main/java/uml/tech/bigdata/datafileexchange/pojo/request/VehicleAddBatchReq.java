/*
 * Request body carrying a batch of vehicles to add, together with the id of the user performing
 * the batch; each Vehicle also has its own userId field.
 */
package uml.tech.bigdata.datafileexchange.pojo.request;

import java.util.List;

public class VehicleAddBatchReq {
    private Long userId;
    private List<Vehicle> vehicles;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public List<Vehicle> getVehicles() {
        return vehicles;
    }

    public void setVehicles(List<Vehicle> vehicles) {
        this.vehicles = vehicles;
    }
}
