/*
 * Flat record for a vehicle-model row that holds three levels of category code and name, the model
 * name and model, the emission-standard and energy names, and a message. Unlike VehicleModelDto it
 * does not extend VehicleModel, so these fields are all it carries. Every field is a String with
 * plain getters and setters and no checks, so any of them may be null or empty.
 */
package uml.tech.bigdata.datafileexchange.pojo.result;

public class InvalidVehicleModelDto {
    /**
     * 一级品类编码
     */
    private String categoryACode;
    /**
     * 二级品类编码
     */
    private String categoryBCode;
    /**
     * 三级品类编码
     */
    private String categoryCCode;

    /**
     * 一级品类名称
     */
    private String categoryAName;

    /**
     * 二级品类名称
     */
    private String categoryBName;

    /**
     * 三级品类名称
     */
    private String categoryCName;

    /**
     * 车辆型号名称
     */
    private String vehicleName;

    /**
     * 车辆型号
     */
    private String vehicleModel;

    /**
     * 排放标准
     */
    private String emissionStandardName;

    /**
     * 能源类型
     */
    private String energyName;

    /**
     * Free-text message for the row; the class never writes it itself, so it is set only by
     * callers.
     */
    private String message;

    /**
     * The A, B and C code fields pair with the A, B and C name fields, but nothing here keeps a
     * code and its name in step, so callers must set both.
     */
    public String getCategoryACode() {
        return categoryACode;
    }

    public void setCategoryACode(String categoryACode) {
        this.categoryACode = categoryACode;
    }

    public String getCategoryBCode() {
        return categoryBCode;
    }

    public void setCategoryBCode(String categoryBCode) {
        this.categoryBCode = categoryBCode;
    }

    public String getCategoryCCode() {
        return categoryCCode;
    }

    public void setCategoryCCode(String categoryCCode) {
        this.categoryCCode = categoryCCode;
    }

    public String getCategoryAName() {
        return categoryAName;
    }

    public void setCategoryAName(String categoryAName) {
        this.categoryAName = categoryAName;
    }

    public String getCategoryBName() {
        return categoryBName;
    }

    public void setCategoryBName(String categoryBName) {
        this.categoryBName = categoryBName;
    }

    public String getCategoryCName() {
        return categoryCName;
    }

    public void setCategoryCName(String categoryCName) {
        this.categoryCName = categoryCName;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }

    public String getVehicleModel() {
        return vehicleModel;
    }

    public void setVehicleModel(String vehicleModel) {
        this.vehicleModel = vehicleModel;
    }

    public String getEmissionStandardName() {
        return emissionStandardName;
    }

    public void setEmissionStandardName(String emissionStandardName) {
        this.emissionStandardName = emissionStandardName;
    }

    public String getEnergyName() {
        return energyName;
    }

    public void setEnergyName(String energyName) {
        this.energyName = energyName;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
