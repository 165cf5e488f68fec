/*
 * Terminal record used as request data: device number, IMEI, model id and name, SIM card, security
 * chip id and model name, binding details, plus user and organization ids. Bean validation
 * requires did, terminalModelId, simCard and userId to be non-null. NotNull lets empty strings
 * through, so an empty did or simCard still passes.
 */
package uml.tech.bigdata.datafileexchange.pojo.request;

import javax.validation.constraints.NotNull;

public class Terminal {
    /**
     * Carries no constraint, so a terminal may arrive without an IMEI.
     */
    private String imei;
    /**
     * 终端ID
     */
    private Long terminalId;
    /**
     * 是否绑定车辆
     */
    private Boolean isBindVehicle;
    /**
     * 终端编号
     */
    @NotNull(message = "终端编号不能为空")
    private String did;
    /**
     * 终端型号ID
     */
    @NotNull(message = "终端型号不能为空")
    private Long terminalModelId;
    /**
     * 终端型号名称
     */
    private String terminalModelName;
    /**
     * 安全芯片型号名称
     */
    private String securityChipModelName;
    /**
     * SIM卡号
     */
    @NotNull(message = "sim卡不能为空")
    private String simCard;
    /**
     * 安全芯片ID
     */
    private String securityChipId;
    /**
     * 绑定状态记录
     */
    private Integer bindFlag;

    /**
     * Required by validation, while orgId below has no constraint and may stay null.
     */
    @NotNull(message = "userId不能为空")
    private Long userId;

    private Long orgId;

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public Long getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(Long terminalId) {
        this.terminalId = terminalId;
    }

    /**
     * The accessors for isBindVehicle are named getBindVehicle and setBindVehicle, so
     * bean-property tools see the property as bindVehicle, not isBindVehicle. Since the type is
     * Boolean, the value can also be null as well as true or false.
     */
    public Boolean getBindVehicle() {
        return isBindVehicle;
    }

    public void setBindVehicle(Boolean bindVehicle) {
        isBindVehicle = bindVehicle;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    /**
     * Holds only the id; terminalModelName is a separate field and is not filled from this id
     * here.
     */
    public Long getTerminalModelId() {
        return terminalModelId;
    }

    public void setTerminalModelId(Long terminalModelId) {
        this.terminalModelId = terminalModelId;
    }

    public String getSimCard() {
        return simCard;
    }

    public void setSimCard(String simCard) {
        this.simCard = simCard;
    }

    /**
     * securityChipId is a plain string with no constraint, so it may be null or empty even when a
     * chip model name is set.
     */
    public String getSecurityChipId() {
        return securityChipId;
    }

    public void setSecurityChipId(String securityChipId) {
        this.securityChipId = securityChipId;
    }

    public String getTerminalModelName() {
        return terminalModelName;
    }

    public void setTerminalModelName(String terminalModelName) {
        this.terminalModelName = terminalModelName;
    }

    public String getSecurityChipModelName() {
        return securityChipModelName;
    }

    public void setSecurityChipModelName(String securityChipModelName) {
        this.securityChipModelName = securityChipModelName;
    }

    /**
     * Integer with no constraint or default, so it stays null until set.
     */
    public Integer getBindFlag() {
        return bindFlag;
    }

    public void setBindFlag(Integer bindFlag) {
        this.bindFlag = bindFlag;
    }
}
