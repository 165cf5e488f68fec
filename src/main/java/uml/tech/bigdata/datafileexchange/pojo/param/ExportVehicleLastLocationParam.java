/*
 * Optional filters for exporting vehicles' last known locations, by organisation and VIN;
 * ExportVehicleLastLocationReq extends it with a userId.
 */
package uml.tech.bigdata.datafileexchange.pojo.param;

/**
 * 车辆分布导出筛选条件，为空的条件不参与筛选
 */
public class ExportVehicleLastLocationParam {
    private Long orgId;
    private String vin;

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
