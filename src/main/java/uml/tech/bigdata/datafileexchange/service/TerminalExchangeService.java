package uml.tech.bigdata.datafileexchange.service;

import uml.tech.bigdata.datafileexchange.pojo.param.ExportTerminalParam;
import uml.tech.bigdata.datafileexchange.pojo.result.ExportResult;
import uml.tech.bigdata.datafileexchange.pojo.result.GetImportTemplateResult;
import uml.tech.bigdata.datafileexchange.pojo.result.ImportConfirmResult;
import uml.tech.bigdata.datafileexchange.pojo.result.ImportPrepareResult;
import uml.tech.bigdata.datafileexchange.pojo.result.TerminalDto;

/**
 * 终端台账导入/导出服务
 */
public interface TerminalExchangeService {

    /**
     * 导入终端台账预处理，返回校验结果（导入列表）
     *
     * @param orgId
     * @param fileUrl
     * @return
     */
    ImportPrepareResult<TerminalDto> importPrepare(Long orgId, String fileUrl);

    /**
     * 导入终端台账保存
     *
     * @param orgId
     * @param userId
     * @param fileUrl
     * @return
     */
    ImportConfirmResult importConfirm(Long orgId, Long userId, String fileUrl);

    /**
     * 下载终端台账导入Excel模板
     *
     * @param orgId
     * @return
     */
    GetImportTemplateResult getImportTemplate(Long orgId);

    /**
     * 导出终端台账Excel文件
     *
     * @param userId
     * @param param
     * @return
     */
    ExportResult export(Long userId, ExportTerminalParam param);
}
