/*
 * Terminal export filters plus the id of the requesting user; orgId and did come from
 * ExportTerminalParam.
 */
package uml.tech.bigdata.datafileexchange.pojo.request;

import uml.tech.bigdata.datafileexchange.pojo.param.ExportTerminalParam;

public class ExportTerminalReq extends ExportTerminalParam {
    private Long userId;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
