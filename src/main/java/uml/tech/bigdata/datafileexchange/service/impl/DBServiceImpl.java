/*
 * Forwards batch inserts and exports of vehicles, vehicle models and terminals to one remote
 * application identified by mysqlAppId, choosing the remote method by a configured name for each
 * operation. The insert methods either send the list as it is or wrap it in a batch request object
 * first, then wait for the call to finish. The export methods pass the caller's request straight
 * through and bind the reply to a typed list. No state is shared beyond the injected client and
 * the configured names.
 */
package uml.tech.bigdata.datafileexchange.service.impl;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

import uml.tech.bigdata.datafileexchange.config.IInvokeClient;
import uml.tech.bigdata.datafileexchange.pojo.request.ExportTerminalReq;
import uml.tech.bigdata.datafileexchange.pojo.request.ExportVehicleLastLocationReq;
import uml.tech.bigdata.datafileexchange.pojo.request.ExportVehicleReq;
import uml.tech.bigdata.datafileexchange.pojo.request.TerminalAddBatchReq;
import uml.tech.bigdata.datafileexchange.pojo.request.Vehicle;
import uml.tech.bigdata.datafileexchange.pojo.request.VehicleAddBatchReq;
import uml.tech.bigdata.datafileexchange.pojo.request.VehicleModel;
import uml.tech.bigdata.datafileexchange.pojo.result.TerminalDto;
import uml.tech.bigdata.datafileexchange.pojo.result.VehicleDistributionLocationDto;
import uml.tech.bigdata.datafileexchange.pojo.result.VehicleDto;
import uml.tech.bigdata.datafileexchange.service.IDBService;

/**
 * @Description 远程数据库服务
 */
@Service
public class DBServiceImpl implements IDBService {

    /**
     * Every call in this class targets this one application id; only the method name changes from
     * call to call.
     */
    @Value("${service.app.mysql.id}")
    private String mysqlAppId;

    @Value("${service.app.mysql.method.batchAddVehicleModel}")
    private String batchAddVehicleModel;

    @Value("${service.app.mysql.method.batchAddTerminal}")
    private String batchAddTerminal;

    @Value("${service.app.mysql.method.batchAddVehicle}")
    private String batchAddVehicle;

    @Value("${service.app.mysql.method.exportVehicle}")
    private String exportVehicle;

    @Value("${service.app.mysql.method.exportTerminal}")
    private String exportTerminal;

    @Value("${service.app.mysql.method.exportVehicleLastLocation}")
    private String exportVehicleLastLocation;

    /**
     * Set once by the constructor and used by every method to make its remote call.
     */
    private IInvokeClient invokeClient;

    public DBServiceImpl(IInvokeClient invokeClient) {
        this.invokeClient = invokeClient;
    }

    @Override
    public int batchAddVehicleModel(List<VehicleModel> vehicleModels) {
        // The list itself is the payload, with no wrapper and no user id, and no reply is read.
        invokeClient.syncInvokeNoResult(mysqlAppId, batchAddVehicleModel, vehicleModels);
        return 0;
    }

    @Override
    public int batchAddVehicle(Long userId, List<Vehicle> vehicles) {
        // The vehicles and the caller's user id travel together in one request object.
        VehicleAddBatchReq vehicleAddBatchReq = new VehicleAddBatchReq();
        vehicleAddBatchReq.setVehicles(vehicles);
        vehicleAddBatchReq.setUserId(userId);
        invokeClient.syncInvoke(mysqlAppId, batchAddVehicle, vehicleAddBatchReq, Integer.class);
        return 0;
    }

    @Override
    public int batchAddTerminal(Long userId, List<TerminalDto> terminals) {
        // Terminals are wrapped in a batch request object before being sent.
        TerminalAddBatchReq terminalAddBatchReq = new TerminalAddBatchReq();
        terminalAddBatchReq.setTerminals(terminals);
        invokeClient.syncInvoke(mysqlAppId, batchAddTerminal, terminalAddBatchReq, Integer.class);
        return 0;
    }

    @Override
    public List<VehicleDto> exportVehicle(ExportVehicleReq exportVehicleReq) {
        // The anonymous TypeReference subclass carries List<VehicleDto> past type erasure, so the
        // reply can be bound to VehicleDto elements.
        return invokeClient.syncInvokeList(mysqlAppId, exportVehicle, exportVehicleReq, new TypeReference<List<VehicleDto>>(){});
    }

    @Override
    public List<TerminalDto> exportTerminal(ExportTerminalReq exportTerminalReq) {
        return invokeClient.syncInvokeList(mysqlAppId, exportTerminal, exportTerminalReq, new TypeReference<List<TerminalDto>>(){});
    }

    @Override
    public List<VehicleDistributionLocationDto> exportVehicleLastLocation(ExportVehicleLastLocationReq exportVehicleLastLocationReq) {
        return invokeClient.syncInvokeList(mysqlAppId, exportVehicleLastLocation, exportVehicleLastLocationReq, new TypeReference<List<VehicleDistributionLocationDto>>(){});
    }
}
