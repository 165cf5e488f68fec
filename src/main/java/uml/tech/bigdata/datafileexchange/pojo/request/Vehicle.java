/*
 * Vehicle record used for both import and export. It carries ids for the model, terminal,
 * organisation and user, together with display names for the model, protocol and organisation.
 * Writing uses the references, and exporting reads the names. VehicleFieldEnum selects export
 * columns by these property names, so renaming a property breaks that mapping.
 */
package uml.tech.bigdata.datafileexchange.pojo.request;

/**
 * 车辆；导入时由Excel行转换而来，导出时由mysql应用关联出名称
 */
public class Vehicle {
    private Long id;
    /**
     * VIN
     */
    private String vin;
    /**
     * 车牌号
     */
    private String lpn;
    /**
     * 车型ID
     */
    private Long vehicleModelId;
    /**
     * 车型名称
     */
    private String vehicleModelName;
    /**
     * 终端ID
     */
    private Long terminalId;
    /**
     * 终端编号
     */
    private String did;
    /**
     * CAN协议
     */
    private String commProtocolName;
    /**
     * 备注
     */
    private String remark;
    /**
     * 环保代码
     */
    private String mein;
    /**
     * 能源类型
     */
    private Integer energyType;
    /**
     * 排放标准
     */
    private Integer emissionStandard;
    /**
     * Organisation id; orgName holds the display name read by the ORG_NAME export column.
     */
    private Long orgId;
    private String orgName;
    /**
     * Id of the acting user, set on each vehicle; VehicleAddBatchReq also carries one for the
     * whole batch.
     */
    private Long userId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Read by the VIN export column through the property name vin.
     */
    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    /**
     * Read by the LPN export column through the property name lpn.
     */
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

    /**
     * Read by the VEHICLE_MODEL_NAME export column; the column shows this name, not
     * vehicleModelId.
     */
    public String getVehicleModelName() {
        return vehicleModelName;
    }

    public void setVehicleModelName(String vehicleModelName) {
        this.vehicleModelName = vehicleModelName;
    }

    public Long getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(Long terminalId) {
        this.terminalId = terminalId;
    }

    /**
     * Read by the DID export column; the terminal itself is referenced by terminalId.
     */
    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    /**
     * Read by the COMM_PROTOCOL_NAME export column as plain text.
     */
    public String getCommProtocolName() {
        return commProtocolName;
    }

    public void setCommProtocolName(String commProtocolName) {
        this.commProtocolName = commProtocolName;
    }

    /**
     * Read by the REMARK export column.
     */
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getMein() {
        return mein;
    }

    public void setMein(String mein) {
        this.mein = mein;
    }

    /**
     * Held as an integer code, not as a display label.
     */
    public Integer getEnergyType() {
        return energyType;
    }

    public void setEnergyType(Integer energyType) {
        this.energyType = energyType;
    }

    public Integer getEmissionStandard() {
        return emissionStandard;
    }

    public void setEmissionStandard(Integer emissionStandard) {
        this.emissionStandard = emissionStandard;
    }

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
