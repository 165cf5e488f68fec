/*
 * Request body carrying the list of cache keys to delete in a single call.
 */
package uml.tech.bigdata.datafileexchange.pojo.request;

import java.util.List;

public class CacheDelReq {
    private List<String> keys;

    public List<String> getKeys() {
        return keys;
    }

    public void setKeys(List<String> keys) {
        this.keys = keys;
    }
}
