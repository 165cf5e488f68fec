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
     * @param machineType
     * @param fileUrl
     * @return
     */
    ImportPrepareResult<VehicleModelDto> importPrepare(Integer machineType, String fileUrl);

    /**
     * 导入车辆型号保存
     *
     * @param rootOrgId
     * @param userId
     * @param machineType
     * @param fileUrl
     * @return
     */
    ImportConfirmResult importConfirm(Long rootOrgId, Long userId, Integer machineType, String fileUrl);

    /**
     * 下载车辆型号导入Excel模板
     *
     * @param rootOrgId
     * @param machineType
     * @return
     */
    GetImportTemplateResult getImportTemplate(Long rootOrgId, Integer machineType);
}
