/*
 * Fetches vehicle models and the category tree by remote call through the invoke client, using an
 * application ID and method names from configuration; no result is cached here.
 */
package uml.tech.bigdata.datafileexchange.service.impl;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

import uml.tech.bigdata.datafileexchange.config.IInvokeClient;
import uml.tech.bigdata.datafileexchange.pojo.request.VehicleModel;
import uml.tech.bigdata.datafileexchange.pojo.request.VehicleModelReq;
import uml.tech.bigdata.datafileexchange.pojo.result.CategoryTree;
import uml.tech.bigdata.datafileexchange.service.VehicleModelService;

@Service
public class VehicleModelServiceImpl implements VehicleModelService {

    @Value("${service.app.vehicleModel.id}")
    private String appId;

    @Value("${service.app.vehicleModel.method.getById}")
    private String getById;

    @Value("${service.app.vehicleModel.method.listCategoryTree}")
    private String listCategoryTree;

    private IInvokeClient invokeClient;

    public VehicleModelServiceImpl(IInvokeClient invokeClient) {
        this.invokeClient = invokeClient;
    }

    @Override
    public VehicleModel getById(Long id) {
        VehicleModelReq vehicleModelReq = new VehicleModelReq();
        vehicleModelReq.setId(id);
        // The ID is sent wrapped in a request object, and the reply is read into a VehicleModel.
        return invokeClient.syncInvoke(appId, getById, vehicleModelReq, VehicleModel.class);
    }

    @Override
    public List<CategoryTree> listCategoryTree() {
        // Sends no request body; the TypeReference keeps the element type, so the reply is read as
        // a list of CategoryTree.
        return invokeClient.syncInvokeList(appId, listCategoryTree, null, new TypeReference<List<CategoryTree>>(){});
    }
}
