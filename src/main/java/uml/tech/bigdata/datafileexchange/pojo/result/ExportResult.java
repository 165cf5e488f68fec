/*
 * Response body for an export, holding the address where the generated file can be downloaded.
 */
package uml.tech.bigdata.datafileexchange.pojo.result;

public class ExportResult {
    /**
     * 导出文件下载地址
     */
    private String fileUrl;

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
