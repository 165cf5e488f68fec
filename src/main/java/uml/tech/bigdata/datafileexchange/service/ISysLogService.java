package uml.tech.bigdata.datafileexchange.service;

import uml.tech.bigdata.datafileexchange.pojo.result.ImportConfirmResult;

/**
 * Writes one import log entry per import kind, each from a confirm result.
 */
public interface ISysLogService {

    /**
     * 记录车辆型号导入日志
     * @param result
     */
    void importVehicleModelLog(ImportConfirmResult result);

    /**
     * 记录车辆导入日志
     * @param result
     */
    void importVehicleLog(ImportConfirmResult result);

    /**
     * 记录终端导入日志
     * @param result
     */
    void importTerminalLog(ImportConfirmResult result);
}
