/*
 * Request body identifying one vehicle by its VIN.
 */
package uml.tech.bigdata.datafileexchange.pojo.request;

public class VehicleReq {
    private String vin;

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
