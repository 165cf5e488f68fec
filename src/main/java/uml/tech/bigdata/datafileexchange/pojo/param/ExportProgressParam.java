/*
 * Identifies the export task whose progress is asked for; when validated, a null taskId is
 * rejected with code 1001.
 */
package uml.tech.bigdata.datafileexchange.pojo.param;

import javax.validation.constraints.NotNull;

public class ExportProgressParam {
    @NotNull(message = "任务ID不能为空")
    private Long taskId;

    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }
}
