/*
 * Request body pairing a Redis key with a timeout value for its expiry.
 */
package uml.tech.bigdata.datafileexchange.pojo.request;

public class RedisExpireReq {
    private String key;
    private Long timeout;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Long getTimeout() {
        return timeout;
    }

    public void setTimeout(Long timeout) {
        this.timeout = timeout;
    }
}
