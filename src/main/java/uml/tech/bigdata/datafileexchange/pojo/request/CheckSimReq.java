/*
 * Request body carrying a single SIM card number to check.
 */
package uml.tech.bigdata.datafileexchange.pojo.request;

public class CheckSimReq {
    private String sim;

    public String getSim() {
        return sim;
    }

    public void setSim(String sim) {
        this.sim = sim;
    }
}
