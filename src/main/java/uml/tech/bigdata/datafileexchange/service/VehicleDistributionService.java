package uml.tech.bigdata.datafileexchange.service;

import uml.tech.bigdata.datafileexchange.pojo.param.ExportVehicleLastLocationParam;
import uml.tech.bigdata.datafileexchange.pojo.result.ExportResult;

/**
 * 车辆分布服务
 */
public interface VehicleDistributionService {

    /**
     * 导出车辆分布
     * @param param
     * @return
     */
    ExportResult exportLastLocation(Long userId, ExportVehicleLastLocationParam param);
}
