/*
 * Request body carrying a batch of terminals, as TerminalDto rows, so several terminals are added
 * in one call.
 */
package uml.tech.bigdata.datafileexchange.pojo.request;

import java.util.List;

import uml.tech.bigdata.datafileexchange.pojo.result.TerminalDto;

public class TerminalAddBatchReq {
    private List<TerminalDto> terminals;

    public List<TerminalDto> getTerminals() {
        return terminals;
    }

    public void setTerminals(List<TerminalDto> terminals) {
        this.terminals = terminals;
    }
}
