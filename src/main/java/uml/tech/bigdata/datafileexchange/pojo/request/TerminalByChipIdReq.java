/*
 * Request carrying one security chip id, used as the lookup key by chip id.
 */
package uml.tech.bigdata.datafileexchange.pojo.request;

public class TerminalByChipIdReq {

    private String securityChipId;

    public String getSecurityChipId() {
        return securityChipId;
    }

    public void setSecurityChipId(String securityChipId) {
        this.securityChipId = securityChipId;
    }
}
