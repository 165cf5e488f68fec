/*
 * Import request for terminals: where the uploaded file is and which organization id the import
 * uses. Validation rejects a null or empty fileUrl and a null orgId.
 */
package uml.tech.bigdata.datafileexchange.pojo.param;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

public class TerminalImportParam {

    /**
     * NotEmpty rejects both null and the empty string; a string of spaces still passes.
     */
    @NotEmpty(message = "文件地址不能为空")
    private String fileUrl;

    @NotNull(message = "组织机构不能为空")
    private Long orgId;

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }
}
