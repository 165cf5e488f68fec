/*
 * Request body for exporting CAN frames of one terminal. It has an optional time window, the
 * signal columns to include and, separately, the vehicle-information columns, which are looked up
 * by VIN.
 */
package uml.tech.bigdata.datafileexchange.pojo.param;

import java.util.List;

import javax.validation.constraints.NotEmpty;

/**
 * CAN帧导出参数
 */
public class ExportCanParam {
    /**
     * 终端编号
     */
    @NotEmpty(message = "终端编号不能为空")
    private String did;
    /**
     * VIN，导出车辆信息时使用
     */
    private String vin;
    /**
     * 开始时间（毫秒），可为空
     */
    private Long startTime;
    /**
     * 结束时间（毫秒），可为空
     */
    private Long endTime;
    /**
     * 导出的CAN信号列
     */
    private List<String> showColumns;
    /**
     * 导出的车辆信息列
     */
    private List<String> showVehicleColumns;

    /**
     * When the body is validated, a null or empty did is rejected, and GlobalExceptionHandler
     * returns code 1001 with the annotation's message.
     */
    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    /**
     * The signal columns and the vehicle columns are separate lists, so each can be chosen
     * independently.
     */
    public List<String> getShowColumns() {
        return showColumns;
    }

    public void setShowColumns(List<String> showColumns) {
        this.showColumns = showColumns;
    }

    public List<String> getShowVehicleColumns() {
        return showVehicleColumns;
    }

    public void setShowVehicleColumns(List<String> showVehicleColumns) {
        this.showVehicleColumns = showVehicleColumns;
    }
}
