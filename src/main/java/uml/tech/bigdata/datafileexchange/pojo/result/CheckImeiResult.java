/*
 * Result type that TerminalService.checkImei returns, pairing a terminal id with a flag.
 */
package uml.tech.bigdata.datafileexchange.pojo.result;

public class CheckImeiResult {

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
     * Boxed Boolean that stays null until set, so unboxing it unchecked throws.
     */
    public Boolean getFlag() {
        return flag;
    }

    public void setFlag(Boolean flag) {
        this.flag = flag;
    }
}
