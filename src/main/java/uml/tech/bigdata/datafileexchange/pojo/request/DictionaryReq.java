/*
 * Request body naming the dictionary type whose entries are requested by code.
 */
package uml.tech.bigdata.datafileexchange.pojo.request;

public class DictionaryReq {
    /**
     * 字典类型编码
     */
    private String typeCode;

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }
}
