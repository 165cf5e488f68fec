package uml.tech.bigdata.datafileexchange.service;

import uml.tech.bigdata.datafileexchange.pojo.param.ExportVehicleParam;
import uml.tech.bigdata.datafileexchange.pojo.result.ExportResult;
import uml.tech.bigdata.datafileexchange.pojo.result.GetImportTemplateResult;
import uml.tech.bigdata.datafileexchange.pojo.result.ImportConfirmResult;
import uml.tech.bigdata.datafileexchange.pojo.result.ImportPrepareResult;
import uml.tech.bigdata.datafileexchange.pojo.result.VehicleDto;

/**
 * Import runs in two calls: prepare checks the file at fileUrl and returns the rows, then confirm
 * saves by task id. These methods take tenantId where others take userId.
 */
public interface VehicleExchangeService {

    /**
     * 导入车辆台账预处理，返回校验结果（导入列表）
     *
     * @param tenantId
     * @param fileUrl
     * @return
     */
    ImportPrepareResult<VehicleDto> importPrepare(Long tenantId, String fileUrl);

    /**
     * 导入车辆台账保存
     *
     * @param tenantId
     * @param taskId
     * @param confirmFileName
     * @return
     */
    ImportConfirmResult importConfirm(Long tenantId, Long taskId, String confirmFileName);

    /**
     * 下载车辆台账导入Excel模板
     *
     * @param userId
     * @param tenantId
     * @return
     */
    GetImportTemplateResult getImportTemplate(Long userId, Long tenantId);

    /**
     * 下载车辆台账默认导入Excel模板
     *
     * @return
     */
    GetImportTemplateResult getDefaultImportTemplate();

    /**
     * 导出车辆台账Excel文件
     *
     * @param param
     * @return
     */
    ExportResult export(Long tenantId, ExportVehicleParam param);
}
