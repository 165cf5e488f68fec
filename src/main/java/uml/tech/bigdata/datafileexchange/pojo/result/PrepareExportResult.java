/*
 * Response holding the id of a newly created export task, the same kind of id that
 * ExportProgressParam takes.
 */
package uml.tech.bigdata.datafileexchange.pojo.result;

public class PrepareExportResult {
    /**
     * 任务Id
     */
    private Long taskId;

    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }
}
