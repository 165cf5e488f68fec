/*
 * Progress of an export task as ExportCanDataService.getExportProgress returns it: the task id,
 * the count reached so far and the download address of the produced file.
 */
package uml.tech.bigdata.datafileexchange.pojo.result;

/**
 * 导出进度查询结果
 */
public class ExportProgressResult {
    /**
     * 任务Id
     */
    private Long taskId;

    /**
     * 当前导出条数
     */
    private Integer currentItemCount;

    /**
     * 导出文件下载地址（Excel文件）
     */
    private String fileUrl;


    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    /**
     * Boxed Integer, so null means not set, which is not the same as a count of zero.
     */
    public Integer getCurrentItemCount() {
        return currentItemCount;
    }

    public void setCurrentItemCount(Integer currentItemCount) {
        this.currentItemCount = currentItemCount;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
