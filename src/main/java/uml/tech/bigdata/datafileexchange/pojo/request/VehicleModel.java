/*
 * Vehicle model record: machine type, three category levels as codes with display names, vehicle
 * name, energy type, emission standard, model name, and organization and user ids. Validation
 * requires the three category codes, vehicle name and energy type to be non-null, and vehicleModel
 * to be non-empty and at most 30 characters. Every other field is unchecked.
 */
package uml.tech.bigdata.datafileexchange.pojo.request;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.Length;

/**
 * machineType and energyType are raw Integers; nothing here ties them to the MachineType or
 * EnergyType enums, so a value such as 4 still passes validation.
 */
public class VehicleModel {
    /**
     * 车型ID
     */
    private Long id;

    /**
     * 机械类别:1-农机、2-工程机械
     */
    private Integer machineType;

    /**
     * 大类
     */
    @NotNull(message = "大类不能为空")
    private String categoryACode;

    /**
     * 产品小类
     */
    @NotNull(message = "小类不能为空")
    private String categoryBCode;

    /**
     * 产品品目
     */
    @NotNull(message = "品目不能为空")
    private String categoryCCode;

    /**
     * 车辆名称
     */
    @NotNull(message = "车辆名称不能为空")
    private String vehicleName;

    /**
     * 能源类型:1-柴油、2-汽油、3-新能源
     */
    @NotNull(message = "能源类型不能为空")
    private Integer energyType;

    /**
     * 排放标准
     */
    private Integer emissionStandard;

    /**
     * 大类 名称
     */
    private String categoryAName;

    /**
     * 产品小类名称
     */
    private String categoryBName;

    /**
     * 产品品目名称
     */
    private String categoryCName;

    /**
     * 型号
     */
    @NotEmpty(message = "车型名称不能为空")
    @Length(max = 30,message = "车型名称最大30个字符")
    private String vehicleModel;


    /**
     * orgId and userId carry no constraints; they stay null unless a caller fills them.
     */
    private Long orgId;

    private Long userId;


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Returns the raw code with no check; compare it with MachineType.type, e.g.
     * MachineType.ENGINEERING.type is 2.
     */
    public Integer getMachineType() {
        return machineType;
    }

    public void setMachineType(Integer machineType) {
        this.machineType = machineType;
    }

    /**
     * The category codes use NotNull, so an empty string passes validation for each of the three
     * levels.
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

    public String getVehicleName() {
        return vehicleName;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }

    /**
     * Returns the raw code; compare it with EnergyType.type, e.g. EnergyType.PETROL.type is 2.
     */
    public Integer getEnergyType() {
        return energyType;
    }

    public void setEnergyType(Integer energyType) {
        this.energyType = energyType;
    }

    /**
     * Integer with no range or null check, so any value or null is accepted.
     */
    public Integer getEmissionStandard() {
        return emissionStandard;
    }

    public void setEmissionStandard(Integer emissionStandard) {
        this.emissionStandard = emissionStandard;
    }

    /**
     * The category names are not validated, so a name may be null even when its code is present.
     */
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

    /**
     * Length counts String characters, so a 30-character name passes and a 31-character one fails;
     * NotEmpty rejects null and the empty string but not spaces.
     */
    public String getVehicleModel() {
        return vehicleModel;
    }

    public void setVehicleModel(String vehicleModel) {
        this.vehicleModel = vehicleModel;
    }

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
