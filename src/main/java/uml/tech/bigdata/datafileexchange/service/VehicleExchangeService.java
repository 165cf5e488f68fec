package uml.tech.bigdata.datafileexchange.service;

import uml.tech.bigdata.datafileexchange.pojo.param.ExportVehicleParam;
import uml.tech.bigdata.datafileexchange.pojo.result.ExportResult;
import uml.tech.bigdata.datafileexchange.pojo.result.GetImportTemplateResult;
import uml.tech.bigdata.datafileexchange.pojo.result.ImportConfirmResult;
import uml.tech.bigdata.datafileexchange.pojo.result.ImportPrepareResult;
import uml.tech.bigdata.datafileexchange.pojo.result.VehicleDto;

/**
 * Import runs in two calls: prepare checks the file at fileUrl and returns the rows, then confirm
 * saves the valid rows of the same file for the org.
 */
public interface VehicleExchangeService {

    /**
     * 导入车辆台账预处理，返回校验结果（导入列表）
     *
     * @param orgId
     * @param fileUrl
     * @return
     */
    ImportPrepareResult<VehicleDto> importPrepare(Long orgId, String fileUrl);

    /**
     * 导入车辆台账保存
     *
     * @param orgId
     * @param userId
     * @param fileUrl
     * @return
     */
    ImportConfirmResult importConfirm(Long orgId, Long userId, String fileUrl);

    /**
     * 下载车辆台账导入Excel模板
     *
     * @param rootOrgId
     * @param vehicleModelId
     * @return
     */
    GetImportTemplateResult getImportTemplate(Long rootOrgId, Long vehicleModelId);

    /**
     * 下载车辆台账默认导入Excel模板
     *
     * @return
     */
    GetImportTemplateResult getDefaultImportTemplate();

    /**
     * 导出车辆台账Excel文件
     *
     * @param userId
     * @param param
     * @return
     */
    ExportResult export(Long userId, ExportVehicleParam param);
}
