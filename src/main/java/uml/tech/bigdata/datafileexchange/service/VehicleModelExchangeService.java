package uml.tech.bigdata.datafileexchange.service;

import uml.tech.bigdata.datafileexchange.pojo.result.GetImportTemplateResult;
import uml.tech.bigdata.datafileexchange.pojo.result.ImportConfirmResult;
import uml.tech.bigdata.datafileexchange.pojo.result.ImportPrepareResult;
import uml.tech.bigdata.datafileexchange.pojo.result.VehicleModelDto;

/**
 * 车辆型号导入/导出服务
 */
public interface VehicleModelExchangeService {

    /**
     * 导入车辆型号预处理，返回校验结果（导入列表）
     *
     * @param tenantId
     * @param fileUrl
     * @return
     */
    ImportPrepareResult<VehicleModelDto> importPrepare(Integer tenantId, String fileUrl);

    /**
     * 导入车辆型号保存
     *
     * @param userId
     * @param taskId
     * @param tenantId
     * @param confirmFileName
     * @return
     */
    ImportConfirmResult importConfirm(Long userId, Long taskId, Integer tenantId, String confirmFileName);

    /**
     * 下载车辆型号导入Excel模板
     *
     * @param userId
     * @param type
     * @return
     */
    GetImportTemplateResult getImportTemplate(Long userId, Integer type);
}
