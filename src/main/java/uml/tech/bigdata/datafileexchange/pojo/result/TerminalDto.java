/*
 * Carries one terminal record plus fields for batch work: a validation message, the spreadsheet
 * line number, and display texts such as organisation name, chip model and binding label. It adds
 * no logic, only accessors over the inherited terminal fields.
 */
package uml.tech.bigdata.datafileexchange.pojo.result;

import uml.tech.bigdata.datafileexchange.pojo.request.Terminal;

/**
 * 终端行，附带校验信息、行号与导出时的名称
 */
public class TerminalDto extends Terminal {
    private String message;
    /**
     * Boxed, so it stays null unless a caller sets it.
     */
    private Integer lineNumber;
    /**
     * 安全芯片型号
     */
    private String chipModel;
    private String orgName;
    /**
     * 是否绑定
     */
    private String isBindLabel;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getLineNumber() {
        return lineNumber;
    }

    public void setLineNumber(Integer lineNumber) {
        this.lineNumber = lineNumber;
    }

    public String getChipModel() {
        return chipModel;
    }

    public void setChipModel(String chipModel) {
        this.chipModel = chipModel;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getIsBindLabel() {
        return isBindLabel;
    }

    public void setIsBindLabel(String isBindLabel) {
        this.isBindLabel = isBindLabel;
    }
}
