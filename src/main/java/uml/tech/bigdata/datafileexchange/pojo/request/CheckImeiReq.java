/*
 * Request body carrying a single IMEI value to check.
 */
package uml.tech.bigdata.datafileexchange.pojo.request;

public class CheckImeiReq {
    private String imei;

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }
}
