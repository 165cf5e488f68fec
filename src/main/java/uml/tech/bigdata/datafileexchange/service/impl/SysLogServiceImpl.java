/*
 * Provides three import-log methods whose bodies are empty. Each one carries only an
 * OperationLogAnnotation, so any logging comes from the code that handles that annotation and not
 * from these methods.
 */
package uml.tech.bigdata.datafileexchange.service.impl;

import org.springframework.stereotype.Service;

import uml.tech.bigdata.datafileexchange.config.OperationLogAnnotation;
import uml.tech.bigdata.datafileexchange.pojo.result.ImportConfirmResult;
import uml.tech.bigdata.datafileexchange.service.ISysLogService;

@Service
public class SysLogServiceImpl implements ISysLogService {
    /**
     * All three annotations share type 23 and the fields value size, and each message template
     * holds one %s; only functionName and the wording differ.
     */
    @Override
    @OperationLogAnnotation(functionName = "16",
            type = "23",
            message = "批量导入%s个车型成功",
            fields = "size")
    public void importVehicleModelLog(ImportConfirmResult importConfirmResult){
        // nothing to do
    }
    @Override
    @OperationLogAnnotation(functionName = "20",
            type = "23",
            message = "批量导入%s个车辆成功",
            fields = "size")
    public void importVehicleLog(ImportConfirmResult importConfirmResult){
        // nothing to do
    }
    @Override
    @OperationLogAnnotation(functionName = "21",
            type = "23",
            message = "批量导入%s个终端成功",
            fields = "size")
    public void importTerminalLog(ImportConfirmResult importConfirmResult){
        // nothing to do
    }
}
