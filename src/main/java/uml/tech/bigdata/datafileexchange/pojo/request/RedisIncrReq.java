/*
 * Request body naming a Redis key and the integer step to add to its counter.
 */
package uml.tech.bigdata.datafileexchange.pojo.request;

public class RedisIncrReq {
    private String key;
    private Integer increment;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Integer getIncrement() {
        return increment;
    }

    public void setIncrement(Integer increment) {
        this.increment = increment;
    }
}
