/*
 * Request body addressing one field of a Redis hash by key and field name.
 */
package uml.tech.bigdata.datafileexchange.pojo.request;

public class RedisHGetReq {
    private String key;
    private String field;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }
}
