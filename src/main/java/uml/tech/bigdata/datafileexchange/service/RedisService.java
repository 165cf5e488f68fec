package uml.tech.bigdata.datafileexchange.service;

/**
 * Per-task state keyed by task id: progress count, business status, file URL and exception report.
 * Ids come from generateTaskId.
 */
public interface RedisService {

    /**
     * 更新进度
     * @param taskId
     * @return
     */
    Integer updateProgress(Long taskId, Integer currentCount);

    /**
     * 刷新下载地址
     * @param fileUrl
     * @return
     */
    Integer updateFileUrl(Long taskId, String fileUrl);

    /**
     * 生成任务id
     * @return
     */
    Long generateTaskId();

    /**
     * 查询当前进度
     * @param taskId
     * @return
     */
    Integer getCurrentCount(Long taskId);

    /**
     * 查询业务状态
     * @param taskId
     * @return
     */
    Integer getBizStatus(Long taskId);

    /**
     * 查询文件下载地址
     * @param taskId
     * @return
     */
    String getFileUrl(Long taskId);

    /**
     * 报告业务异常
     * @param taskId
     * @return
     */
    Integer reportBizException(Long taskId);

    /**
     * 报告未查到数据
     * @param taskId
     */
    void reportNoDataException(Long taskId);

    /**
     * 清除组织机构的品类树缓存
     * @param orgId
     */
    void clearCategoryTree(Long orgId);
}
