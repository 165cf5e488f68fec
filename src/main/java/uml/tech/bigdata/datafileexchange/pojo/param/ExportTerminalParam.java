/*
 * Optional filters for the terminal export, by organisation and terminal number; ExportTerminalReq
 * adds a userId.
 */
package uml.tech.bigdata.datafileexchange.pojo.param;

/**
 * 终端导出筛选条件，为空的条件不参与筛选
 */
public class ExportTerminalParam {
    private Long orgId;
    private String did;

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }
}
