/*
 * Queries the vehicle service by VIN through the invoke client, with the application ID and method
 * names taken from configuration.
 */
package uml.tech.bigdata.datafileexchange.service.impl;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

import uml.tech.bigdata.datafileexchange.config.IInvokeClient;
import uml.tech.bigdata.datafileexchange.pojo.request.Vehicle;
import uml.tech.bigdata.datafileexchange.pojo.request.VehicleReq;
import uml.tech.bigdata.datafileexchange.service.VehicleService;

@Service
public class VehicleServiceImpl implements VehicleService {

    @Value("${service.app.vehicle.id}")
    private String appId;

    @Value("${service.app.vehicle.method.checkVin}")
    private String checkVin;

    @Value("${service.app.vehicle.method.getByVin}")
    private String getByVin;

    private IInvokeClient invokeClient;

    public VehicleServiceImpl(IInvokeClient invokeClient) {
        this.invokeClient = invokeClient;
    }

    @Override
    public Integer checkVin(String vin) {
        // Returns the service's count for the VIN; the import code treats null or 0 as not found.
        return invokeClient.syncInvoke(appId, checkVin, createVehicleReq(vin), Integer.class);
    }

    @Override
    public Vehicle getByVin(String vin) {
        return invokeClient.syncInvoke(appId, getByVin, createVehicleReq(vin), Vehicle.class);
    }

    /**
     * Both calls send the VIN in the same request shape, built here.
     */
    private VehicleReq createVehicleReq(String vin) {
        VehicleReq vehicleReq = new VehicleReq();
        vehicleReq.setVin(vin);
        return vehicleReq;
    }
}
