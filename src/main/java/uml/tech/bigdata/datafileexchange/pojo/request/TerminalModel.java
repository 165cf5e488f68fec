/*
 * Terminal model entry: its id, the model name and the security chip model paired with it. No
 * field is validated, so any of them may be null.
 */
package uml.tech.bigdata.datafileexchange.pojo.request;

public class TerminalModel {
    /**
     * Long rather than long, so an entry not yet stored can hold null here.
     */
    private Long id;
    //安全芯片型号
    private String securityChipModel;
    private String terminalModel;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSecurityChipModel() {
        return securityChipModel;
    }

    public void setSecurityChipModel(String securityChipModel) {
        this.securityChipModel = securityChipModel;
    }

    public String getTerminalModel() {
        return terminalModel;
    }

    public void setTerminalModel(String terminalModel) {
        this.terminalModel = terminalModel;
    }
}
