/*
 * Looks up dictionary entries of one type from a remote dictionary application, using an
 * application id and a list method read from configuration. Both public methods build the same
 * DictionaryReq and call the same remote method. They differ only in the type code they set, which
 * selects either energy types or emission standards.
 */
package uml.tech.bigdata.datafileexchange.service.impl;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

import uml.tech.bigdata.datafileexchange.config.IInvokeClient;
import uml.tech.bigdata.datafileexchange.pojo.request.DictionaryReq;
import uml.tech.bigdata.datafileexchange.pojo.result.DictionaryResult;
import uml.tech.bigdata.datafileexchange.service.DictionaryService;

/**
 * @Description 字典服务impl
 */
@Service
public class DictionaryServiceImpl implements DictionaryService {
    IInvokeClient invokeClient;

    @Value("${service.app.dictionary.id}")
    private String appId;

    @Value("${service.app.dictionary.method.dictionaryList}")
    private String methodList;

    public DictionaryServiceImpl(IInvokeClient invokeClient) {
        this.invokeClient = invokeClient;
    }

    @Override
    public List<DictionaryResult> listEnergyType() {
        // This literal is all that separates this query from listEmissionType; changing it changes
        // which dictionary group comes back.
        String code = "energy_type";
        DictionaryReq dictionaryReq = new DictionaryReq();
        dictionaryReq.setTypeCode(code);
        return invokeClient.syncInvokeList(appId, methodList, dictionaryReq, new TypeReference<List<DictionaryResult>>(){});
    }

    @Override
    public List<DictionaryResult> listEmissionType() {
        String code = "emission_standard";
        DictionaryReq dictionaryReq = new DictionaryReq();
        dictionaryReq.setTypeCode(code);
        return invokeClient.syncInvokeList(appId, methodList, dictionaryReq, new TypeReference<List<DictionaryResult>>(){});
    }
}
