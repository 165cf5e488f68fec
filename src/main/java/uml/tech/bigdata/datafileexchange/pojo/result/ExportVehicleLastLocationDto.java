/*
 * One row of the vehicle distribution export sheet. Each column is a preformatted string: region,
 * plate, model name, VIN, terminal number, organisation, last GPS time, online status and address.
 * The sheet therefore needs no date or status conversion.
 */
package uml.tech.bigdata.datafileexchange.pojo.result;

/**
 * 车辆分布导出行
 */
public class ExportVehicleLastLocationDto {
    private String region;
    private String lpn;
    private String vehicleModelName;
    private String vin;
    private String did;
    private String orgName;
    /**
     * The time of the last GPS fix, already formatted as text.
     */
    private String gpsTime;
    /**
     * Online status as display text, not a code.
     */
    private String onlineStatus;
    /**
     * Address as text, shown as it is.
     */
    private String address;

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getLpn() {
        return lpn;
    }

    public void setLpn(String lpn) {
        this.lpn = lpn;
    }

    public String getVehicleModelName() {
        return vehicleModelName;
    }

    public void setVehicleModelName(String vehicleModelName) {
        this.vehicleModelName = vehicleModelName;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getGpsTime() {
        return gpsTime;
    }

    public void setGpsTime(String gpsTime) {
        this.gpsTime = gpsTime;
    }

    public String getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(String onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
