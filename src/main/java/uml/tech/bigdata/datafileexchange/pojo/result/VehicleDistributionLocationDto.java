/*
 * Holds one vehicle's last reported position together with its identifying and organisation
 * details, as plain fields with getters and setters and no logic of its own.
 */
package uml.tech.bigdata.datafileexchange.pojo.result;

/**
 * 车辆最后位置，由mysql应用查询
 */
public class VehicleDistributionLocationDto {
    private String region;
    private String lpn;
    private String vehicleModelName;
    private String vin;
    private String did;
    private String orgName;
    /**
     * Kept as text; nothing here parses or checks its format.
     */
    private String gpsTime;
    /**
     * 在线状态：1及以上为在线
     */
    private Integer onlineStatus;
    /**
     * Latitude and longitude are primitive doubles, so an unset value reads as 0.0 rather than
     * null, unlike the other fields. These fields alone cannot tell a missing coordinate from a
     * real zero.
     */
    private double lat;
    private double lon;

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

    /**
     * May return null, so check for null before unboxing and comparing against the online
     * threshold.
     */
    public Integer getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(Integer onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }
}
