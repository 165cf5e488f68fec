package uml.tech.bigdata.datafileexchange.service;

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
}
