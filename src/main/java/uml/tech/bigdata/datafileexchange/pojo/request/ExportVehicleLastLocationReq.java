/*
 * Filters for the last-location export plus the id of the requesting user; orgId and vin come from
 * ExportVehicleLastLocationParam.
 */
package uml.tech.bigdata.datafileexchange.pojo.request;

import uml.tech.bigdata.datafileexchange.pojo.param.ExportVehicleLastLocationParam;

public class ExportVehicleLastLocationReq extends ExportVehicleLastLocationParam {
    private Long userId;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
