/*
 * Optional filters for the vehicle export: organisation, VIN, plate number and vehicle model.
 * ExportVehicleReq extends it with a userId field.
 */
package uml.tech.bigdata.datafileexchange.pojo.param;

/**
 * 车辆导出筛选条件，为空的条件不参与筛选
 */
public class ExportVehicleParam {
    private Long orgId;
    private String vin;
    private String lpn;
    /**
     * The model is matched by id, not by the model name that appears in the exported sheet.
     */
    private Long vehicleModelId;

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

    public String getLpn() {
        return lpn;
    }

    public void setLpn(String lpn) {
        this.lpn = lpn;
    }

    public Long getVehicleModelId() {
        return vehicleModelId;
    }

    public void setVehicleModelId(Long vehicleModelId) {
        this.vehicleModelId = vehicleModelId;
    }
}
