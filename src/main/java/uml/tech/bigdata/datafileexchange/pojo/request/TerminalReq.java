/*
 * Request body identifying one terminal by its terminal number.
 */
package uml.tech.bigdata.datafileexchange.pojo.request;

public class TerminalReq {
    /**
     * 终端编号
     */
    private String did;

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }
}
