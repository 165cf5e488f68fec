/*
 * Request body for writing one string value into a single field of a Redis hash identified by key.
 */
package uml.tech.bigdata.datafileexchange.pojo.request;

public class RedisHSetReq {
    private String key;
    private String field;
    /**
     * Kept as a string, so any other type must be serialised before it is sent.
     */
    private String value;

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

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
