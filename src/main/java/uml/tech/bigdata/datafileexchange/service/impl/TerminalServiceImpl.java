/*
 * Queries the remote terminal application through IInvokeClient: each method wraps its single
 * argument in a request bean and makes one synchronous call, with the app id and every method name
 * taken from configuration. TerminalExchangeServiceImpl uses these lookups to reject imported rows
 * whose terminal number, chip ID, SIM or IMEI is already known.
 */
package uml.tech.bigdata.datafileexchange.service.impl;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

import uml.tech.bigdata.datafileexchange.config.IInvokeClient;
import uml.tech.bigdata.datafileexchange.pojo.request.CheckImeiReq;
import uml.tech.bigdata.datafileexchange.pojo.request.CheckSimReq;
import uml.tech.bigdata.datafileexchange.pojo.request.TerminalByChipIdReq;
import uml.tech.bigdata.datafileexchange.pojo.request.TerminalReq;
import uml.tech.bigdata.datafileexchange.pojo.result.CheckImeiResult;
import uml.tech.bigdata.datafileexchange.pojo.result.CheckSimResult;
import uml.tech.bigdata.datafileexchange.pojo.result.TerminalDto;
import uml.tech.bigdata.datafileexchange.service.TerminalService;

@Service
public class TerminalServiceImpl implements TerminalService {

    /**
     * Application id shared by all four calls; the fields after it hold the method names.
     */
    @Value("${service.app.terminal.id}")
    private  String appId;

    @Value("${service.app.terminal.method.getByTerminalNo}")
    private  String getByTerminalNo;

    @Value("${service.app.terminal.method.getByChipId}")
    private String getByChipId;
    @Value("${service.app.terminal.method.checkSim}")
    private String checkSim;
    @Value("${service.app.terminal.method.checkImei}")
    private String checkImei;

    private IInvokeClient invokeClient;

    public TerminalServiceImpl(IInvokeClient invokeClient) {
        this.invokeClient = invokeClient;
    }

    @Override
    public TerminalDto getByTerminalNo(String terminalNo) {
        TerminalReq terminalReq = new TerminalReq();
        terminalReq.setDid(terminalNo);
        return invokeClient.syncInvoke(appId, getByTerminalNo, terminalReq, TerminalDto.class);
    }

    @Override
    public TerminalDto getByChipId(String chipId) {
        TerminalByChipIdReq terminalByChipIdReq = new TerminalByChipIdReq();
        terminalByChipIdReq.setSecurityChipId(chipId);
        return invokeClient.syncInvoke(appId, getByChipId, terminalByChipIdReq, TerminalDto.class);
    }

    @Override
    public CheckSimResult checkSim(String sim) {
        CheckSimReq checkSimReq = new CheckSimReq();
        checkSimReq.setSim(sim);
        return invokeClient.syncInvoke(appId, checkSim, checkSimReq, CheckSimResult.class);
    }

    @Override
    public CheckImeiResult checkImei(String imei) {
        CheckImeiReq checkImeiReq = new CheckImeiReq();
        checkImeiReq.setImei(imei);
        return invokeClient.syncInvoke(appId, checkImei, checkImeiReq, CheckImeiResult.class);
    }
}
