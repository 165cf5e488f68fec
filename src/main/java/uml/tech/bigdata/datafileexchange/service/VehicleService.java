package uml.tech.bigdata.datafileexchange.service;

import uml.tech.bigdata.datafileexchange.pojo.request.Vehicle;

/**
 * checkVin returns an Integer code, not a vehicle object.
 */
public interface VehicleService {

    /**
     * 根据VIN查找车辆
     *
     * @param vin
     * @return
     */
    public Integer checkVin(String vin);

    /**
     * 根据VIN查找车辆
     *
     * @param vin
     * @return
     */
    Vehicle getByVin(String vin);
}
