/*
 * Points to the uploaded file to import vehicle models from; when validated, a null or empty
 * fileUrl is rejected with code 1001.
 */
package uml.tech.bigdata.datafileexchange.pojo.param;

import javax.validation.constraints.NotEmpty;

public class VehicleModelImportParam {
    @NotEmpty(message = "文件地址不能为空")
    private String fileUrl;

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
