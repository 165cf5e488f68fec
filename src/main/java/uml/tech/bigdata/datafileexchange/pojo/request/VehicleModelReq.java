/*
 * Request body identifying one vehicle model by id.
 */
package uml.tech.bigdata.datafileexchange.pojo.request;

public class VehicleModelReq {
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
