/*
 * Result type that TerminalService.checkSim returns, with the same two fields as the IMEI check
 * result.
 */
package uml.tech.bigdata.datafileexchange.pojo.result;

public class CheckSimResult {
    /**
     * 终端id
     */
    private String did;

    /**
     * 是否绑定车辆 true：已绑定
     */
    private Boolean flag;

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    /**
     * Null when never set, so check it before treating it as a boolean.
     */
    public Boolean getFlag() {
        return flag;
    }

    public void setFlag(Boolean flag) {
        this.flag = flag;
    }
}
