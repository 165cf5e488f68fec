/*
 * Request carrying one terminal model name, used as the lookup key for a terminal model.
 */
package uml.tech.bigdata.datafileexchange.pojo.request;

public class GetTerminalModelByModelReq {

    private String terminalModel;

    public String getTerminalModel() {
        return terminalModel;
    }

    public void setTerminalModel(String terminalModel) {
        this.terminalModel = terminalModel;
    }
}
