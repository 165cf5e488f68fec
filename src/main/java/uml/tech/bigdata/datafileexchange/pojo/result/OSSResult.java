/*
 * Upload response giving the address at which the stored file can be reached.
 */
package uml.tech.bigdata.datafileexchange.pojo.result;

public class OSSResult {
    /**
     * 文件访问地址
     */
    private String filePath;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
