/*
 * Response body reporting how many rows an import confirmation stored.
 */
package uml.tech.bigdata.datafileexchange.pojo.result;

public class ImportConfirmResult {
    /**
     * 成功导入条数
     */
    private Integer size;

    public Integer getSize() {
        return size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }
}
