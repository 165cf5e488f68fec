/*
 * Terminal import row that failed validation. It keeps the same columns as the import template,
 * with the rejection reason added as a final column, so the user can correct the returned file and
 * upload it again.
 */
package uml.tech.bigdata.datafileexchange.pojo.result;

/**
 * 未通过校验的终端行，列同导入模板，另加异常信息
 */
public class InvalidTerminalDto {
    private String terminalModelName;
    private String did;
    private String simCard;
    private String imei;
    /**
     * Security chip id as entered, unlike the chip model name in the export row.
     */
    private String securityChipId;
    /**
     * Reason why this row was rejected.
     */
    private String message;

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

    public String getSimCard() {
        return simCard;
    }

    public void setSimCard(String simCard) {
        this.simCard = simCard;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getSecurityChipId() {
        return securityChipId;
    }

    public void setSecurityChipId(String securityChipId) {
        this.securityChipId = securityChipId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
