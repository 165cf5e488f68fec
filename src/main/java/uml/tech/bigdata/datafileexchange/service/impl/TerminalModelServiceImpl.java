/*
 * Looks up terminal models on a remote application through IInvokeClient, making one synchronous
 * call per method to a configured app id and method name and mapping the reply to TerminalModel.
 */
package uml.tech.bigdata.datafileexchange.service.impl;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

import uml.tech.bigdata.datafileexchange.config.IInvokeClient;
import uml.tech.bigdata.datafileexchange.pojo.request.GetTerminalModelByModelReq;
import uml.tech.bigdata.datafileexchange.pojo.request.TerminalModel;
import uml.tech.bigdata.datafileexchange.pojo.request.TerminalModelReq;
import uml.tech.bigdata.datafileexchange.service.TerminalModelService;

@Service
public class TerminalModelServiceImpl implements TerminalModelService {

    /**
     * Target application id; getById and getByModel below hold the method names called on it.
     */
    @Value("${service.app.terminalModel.id}")
    private  String appId;

    @Value("${service.app.terminalModel.method.getById}")
    private  String getById;
    @Value("${service.app.terminalModel.method.getByModel}")
    private  String getByModel;

    private IInvokeClient invokeClient;

    public TerminalModelServiceImpl(IInvokeClient invokeClient) {
        this.invokeClient = invokeClient;
    }

    @Override
    public TerminalModel getById(Long id) {
        TerminalModelReq terminalModelReq = new TerminalModelReq();
        terminalModelReq.setId(id);
        return invokeClient.syncInvoke(appId, getById, terminalModelReq, TerminalModel.class);
    }

    @Override
    public TerminalModel getByModel(String terminalModel) {
        GetTerminalModelByModelReq getTerminalModelByModelReq  = new GetTerminalModelByModelReq();
        getTerminalModelByModelReq.setTerminalModel(terminalModel);
        return invokeClient.syncInvoke(appId, getByModel, getTerminalModelByModelReq, TerminalModel.class);
    }

}
