/*
 * Tests the last-location export: the query handler answers two vehicles, and the uploaded sheet
 * is checked for its header, online status labels and map link. The local file is gone after
 * upload, and the query carries org 1 from the body and user 7 from the header.
 */
package uml.tech.bigdata.datafileexchange;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class VehicleDistributionJobTest extends JobTestSupport {

    @Test
    void exportLastLocationWritesOnlineStatusAndMapLink() throws Exception {
        apps.on("mysql", "exportVehicleLastLocation", req -> List.of(
                Map.of("vin", "LSVAM4187C2184847", "lpn", "京A12345", "region", "北京市", "onlineStatus", 1, "lat", 39.5, "lon", 116.5),
                Map.of("vin", "LFV2A21K8E4123456", "lpn", "京B10001", "region", "天津市", "onlineStatus", 0, "lat", 39.0, "lon", 117.0)));
        String answer = call("/vehicleDistribution/exportLastLocation", "{\"orgId\":1}");
        List<List<Object>> rows = uploaded(read(answer, "$.data.fileUrl"));
        // The program deletes its local copy once the upload is done.
        assertFalse(uploadSource(read(answer, "$.data.fileUrl")).exists());
        assertEquals(List.of("区域", "车牌号", "车型", "VIN", "终端编号", "组织机构", "定位时间", "在线状态", "详细位置"), rows.get(0));
        // Fields the query row lacks (model, did, org, time) are written as empty cells.
        assertEquals(List.of("北京市", "京A12345", "", "LSVAM4187C2184847", "", "", "", "在线"), rows.get(1).subList(0, 8));
        // Coordinates are scaled by 10000: lon 116.5 gives 1165000.0 and lat 39.5 gives 395000.0.
        assertTrue(rows.get(1).get(8).toString().startsWith("https://map.baidu.com/poi/address/@1165000.0,395000.0,"));
        // onlineStatus 0 is written as the offline label.
        assertEquals("下线", rows.get(2).get(7));
        assertEquals(List.of("1", "7"), List.of(apps.requests("mysql", "exportVehicleLastLocation").get(0).get("orgId").asText(),
                apps.requests("mysql", "exportVehicleLastLocation").get(0).get("userId").asText()));
    }
}
