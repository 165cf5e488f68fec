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
     * @param userId
     * @param fileUrl
     * @return
     */
    ImportPrepareResult<TerminalDto> importPrepare(Long userId, String fileUrl);

    /**
     * 导入终端台账保存
     *
     * @param userId
     * @param taskId
     * @param confirmFileName
     * @return
     */
    ImportConfirmResult importConfirm(Long userId, Long taskId, String confirmFileName);

    /**
     * 下载终端台账导入Excel模板
     *
     * @param userId
     * @return
     */
    GetImportTemplateResult getImportTemplate(Long userId);

    /**
     * 导出终端台账Excel文件
     *
     * @param userId
     * @param param
     * @return
     */
    ExportResult export(Long userId, ExportTerminalParam param);
}
