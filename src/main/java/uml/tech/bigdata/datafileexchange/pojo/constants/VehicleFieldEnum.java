/*
 * Maps each exportable vehicle column to the Vehicle property read for it and to the header text
 * of the sheet.
 */
package uml.tech.bigdata.datafileexchange.pojo.constants;

/**
 * 车辆导出列：field 为 Vehicle 的属性名，label 为表头
 */
public enum VehicleFieldEnum {
    VIN("vin", "VIN"),
    LPN("lpn", "车牌号"),
    VEHICLE_MODEL_NAME("vehicleModelName", "车型"),
    DID("did", "终端编号"),
    COMM_PROTOCOL_NAME("commProtocolName", "CAN协议"),
    ORG_NAME("orgName", "组织机构"),
    REMARK("remark", "备注");

    /**
     * Must match a Vehicle property name; for example, vehicleModelName is read through
     * getVehicleModelName.
     */
    public String field;
    public String label;

    VehicleFieldEnum(String field, String label) {
        this.field = field;
        this.label = label;
    }
}
