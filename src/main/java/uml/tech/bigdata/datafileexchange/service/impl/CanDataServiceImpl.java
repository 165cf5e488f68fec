/*
 * Fetches CAN data rows from a remote application through IInvokeClient, using an application id
 * and method name read from configuration. Each row comes back as a string-to-string map.
 */
package uml.tech.bigdata.datafileexchange.service.impl;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.HashMap;
import java.util.List;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

import uml.tech.bigdata.datafileexchange.config.IInvokeClient;
import uml.tech.bigdata.datafileexchange.pojo.request.ExportCanReq;
import uml.tech.bigdata.datafileexchange.service.CanDataService;

@Service
public class CanDataServiceImpl implements CanDataService {
    @Value("${service.app.canData.id}")
    private String appId;

    @Value("${service.app.canData.method.listCan}")
    private String listCan;

    private IInvokeClient invokeClient;

    public CanDataServiceImpl(IInvokeClient invokeClient) {
        this.invokeClient = invokeClient;
    }

    @Override
    public List<HashMap<String, String>> listCanData(ExportCanReq exportCanReq) {
        // The anonymous TypeReference subclass keeps the generic List<HashMap<String, String>>
        // type past erasure, so the reply can be bound to that shape.
        return invokeClient.syncInvokeList(appId, listCan, exportCanReq, new TypeReference<List<HashMap<String, String>>>(){});
    }
}
