/*
 * One row of the terminal export sheet. Every column is held as a string: related entities appear
 * as names, the model, organisation and security chip model, and the binding state is already
 * rendered as text. The sheet can therefore show each value as it is.
 */
package uml.tech.bigdata.datafileexchange.pojo.result;

/**
 * 终端导出行
 */
public class ExportTerminalDto {
    private String terminalModelName;
    private String did;
    private String orgName;
    /**
     * Model name of the security chip, not the chip id used in import rows.
     */
    private String securityChipModelName;
    private String imei;
    private String simCard;
    /**
     * Binding state as display text rather than a boolean.
     */
    private String isBindLabel;

    public String getTerminalModelName() {
        return terminalModelName;
    }

    public void setTerminalModelName(String terminalModelName) {
        this.terminalModelName = terminalModelName;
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

    public String getSecurityChipModelName() {
        return securityChipModelName;
    }

    public void setSecurityChipModelName(String securityChipModelName) {
        this.securityChipModelName = securityChipModelName;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getSimCard() {
        return simCard;
    }

    public void setSimCard(String simCard) {
        this.simCard = simCard;
    }

    public String getIsBindLabel() {
        return isBindLabel;
    }

    public void setIsBindLabel(String isBindLabel) {
        this.isBindLabel = isBindLabel;
    }
}
