package uml.tech.bigdata.datafileexchange.service;

import java.util.List;

import uml.tech.bigdata.datafileexchange.pojo.request.ExportTerminalReq;
import uml.tech.bigdata.datafileexchange.pojo.request.ExportVehicleLastLocationReq;
import uml.tech.bigdata.datafileexchange.pojo.request.ExportVehicleReq;
import uml.tech.bigdata.datafileexchange.pojo.request.Vehicle;
import uml.tech.bigdata.datafileexchange.pojo.request.VehicleModel;
import uml.tech.bigdata.datafileexchange.pojo.result.TerminalDto;
import uml.tech.bigdata.datafileexchange.pojo.result.VehicleDistributionLocationDto;
import uml.tech.bigdata.datafileexchange.pojo.result.VehicleDto;

/**
 * 基础数据导入/导出服务
 */
public interface IDBService {

    /**
     * 导入车辆型号数据
     * @param vehicleModels
     * @return
     */
    int batchAddVehicleModel(List<VehicleModel> vehicleModels);

    /**
     * 导入车辆数据
     * @param userId
     * @param vehicles
     * @return
     */
    int batchAddVehicle(Long userId, List<Vehicle> vehicles);

    /**
     * 导入终端数据
     * @param userId
     * @param terminals
     * @return
     */
    int batchAddTerminal(Long userId, List<TerminalDto> terminals);

    /**
     * 导出车辆台帐
     * @return
     */
    List<VehicleDto> exportVehicle(ExportVehicleReq req);

    /**
     * 导出终端台帐
     * @return
     */
    List<TerminalDto> exportTerminal(ExportTerminalReq req);

    /**
     * 导出车辆分布位置
     * @return
     */
    List<VehicleDistributionLocationDto> exportVehicleLastLocation(ExportVehicleLastLocationReq req);
}
