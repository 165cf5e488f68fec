/*
 * Fetches an organization by id through the generic invoke client, sending an OrgReq that carries
 * only the id to the configured app and method and mapping the reply to OrgResult.
 */
package uml.tech.bigdata.datafileexchange.service.impl;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

import uml.tech.bigdata.datafileexchange.config.IInvokeClient;
import uml.tech.bigdata.datafileexchange.pojo.request.OrgReq;
import uml.tech.bigdata.datafileexchange.pojo.result.OrgResult;
import uml.tech.bigdata.datafileexchange.service.IOrgService;

@Service
public class OrgServiceImpl implements IOrgService {
    private final IInvokeClient invokeClient;

    public OrgServiceImpl(IInvokeClient invokeClient) {
        this.invokeClient = invokeClient;
    }

    /**
     * Spring injects these config values after the constructor runs, so they are usable only once
     * the bean is fully built.
     */
    @Value("${service.app.org.id}")
    private String appId;
    @Value("${service.app.org.method.get}")
    private String methodGet;

    @Override
    public OrgResult getOrg(Long id) {
        OrgReq orgReq = new OrgReq();
        orgReq.setId(id);
        return invokeClient.syncInvoke(appId, methodGet, orgReq, OrgResult.class);
    }
}
