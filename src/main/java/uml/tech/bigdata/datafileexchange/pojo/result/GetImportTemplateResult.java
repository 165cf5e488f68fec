/*
 * Response body giving the address from which the import template can be downloaded.
 */
package uml.tech.bigdata.datafileexchange.pojo.result;

public class GetImportTemplateResult {
    /**
     * 导入模板下载地址
     */
    private String templateUrl;

    public String getTemplateUrl() {
        return templateUrl;
    }

    public void setTemplateUrl(String templateUrl) {
        this.templateUrl = templateUrl;
    }
}
