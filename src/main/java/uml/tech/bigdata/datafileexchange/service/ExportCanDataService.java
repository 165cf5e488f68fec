/*
 * Two-step CAN frame export: export starts a task for a user and returns a PrepareExportResult,
 * then getExportProgress takes an ExportProgressParam and reports the count and file address in an
 * ExportProgressResult.
 */
package uml.tech.bigdata.datafileexchange.service;

import uml.tech.bigdata.datafileexchange.pojo.param.ExportCanParam;
import uml.tech.bigdata.datafileexchange.pojo.param.ExportProgressParam;
import uml.tech.bigdata.datafileexchange.pojo.result.ExportProgressResult;
import uml.tech.bigdata.datafileexchange.pojo.result.PrepareExportResult;

public interface ExportCanDataService {

    /**
     * 开始导出CAN帧数据
     * @param param
     * @return
     */
    PrepareExportResult export(Long userId, ExportCanParam param);

    /**
     * 查询CAN帧数据导出进度
     * @param param
     * @return
     */
    ExportProgressResult getExportProgress(ExportProgressParam param);
}
