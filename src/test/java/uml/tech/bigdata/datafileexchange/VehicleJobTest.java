/*
 * Tests the vehicle jobs: the template for one vehicle model, which is uploaded, the default
 * template, prepare and confirm import, export with dictionary labels, and the per-row checks.
 * Before each test, model 1 exists as 4LZ-8, checkVin reports SAVED_VIN as taken, terminal T0001
 * exists and is bound, T0002 exists unbound, and any other did is unknown. Requests go through
 * call as user 7 of org 1.
 */
package uml.tech.bigdata.datafileexchange;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.hutool.poi.excel.ExcelUtil;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.mockito.Mockito;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.core.io.ClassPathResource;

import uml.tech.bigdata.datafileexchange.pojo.result.ImportPrepareResult;
import uml.tech.bigdata.datafileexchange.pojo.result.VehicleDto;
import uml.tech.bigdata.datafileexchange.service.VehicleExchangeService;

@ExtendWith(OutputCaptureExtension.class)
class VehicleJobTest extends JobTestSupport {
    private static final List<String> HEADER = List.of("VIN", "车牌号", "车型ID", "终端编号", "CAN协议", "备注");
    /**
     * The same VIN serves as a taken VIN in the row checks and as the exported vehicle.
     */
    private static final String SAVED_VIN = "LSVAM4187C2184847";

    @Autowired
    private VehicleExchangeService vehicleExchangeService;

    @BeforeEach
    void vehicleApps() {
        // Only model id 1 is found; any other id answers null.
        apps.on("vehicleModel", "getById", req -> req.path("id").asLong() == 1 ? Map.of("id", 1, "vehicleModel", "4LZ-8") : null);
        apps.on("vehicle", "checkVin", req -> SAVED_VIN.equals(req.path("vin").asText()) ? 1 : 0);
        // An unknown did misses the map and answers null, which the checks report as no such
        // terminal.
        apps.on("terminal", "getByTerminalNo", req -> Map.of(
                "T0001", Map.of("terminalId", 1, "did", "T0001", "bindFlag", 1),
                "T0002", Map.of("terminalId", 2, "did", "T0002", "bindFlag", 0)).get(req.path("did").asText()));
    }

    /**
     * The first row passes. The second has unknown model 99; its empty terminal and remark add no
     * message.
     */
    private String goodAndBadRows() {
        return excelUrl(HEADER, List.of("LFV2A21K8E4123456", "京B10001", 1, "T0002", "J1939", "新车"),
                List.of("LFV2A21K8E4123457", "京B10002", 99, "", "J1939", ""));
    }

    @Test
    void templateForAVehicleModelHasItsIdInTheFirstRow() throws Exception {
        String answer = call("/vehicle/getImportTemplate", "{\"vehicleModelId\":1}");
        // A model's template is uploaded as vehicle-template-<id>.xlsx.
        assertEquals("http://127.0.0.1:18082/datafileexchange/vehicle-template-1.xlsx", read(answer, "$.data.templateUrl"));
        // The second row holds the model id in its column; Excel numbers are read back as Long,
        // hence 1L.
        assertEquals(List.of(HEADER, List.of("", "", 1L, "", "", "")), uploaded(read(answer, "$.data.templateUrl")));

        String unknown = call("/vehicle/getImportTemplate", "{\"vehicleModelId\":99}");
        assertEquals(List.of(4001, "车型不存在"), List.of(read(unknown, "$.status"), read(unknown, "$.message")));

        // From here on every upload throws, replacing the copying answer set before each test, and
        // the program answers 2003.
        Mockito.doThrow(new IOException("storage down")).when(minioClient).uploadObject(Mockito.any());
        String notUploaded = call("/vehicle/getImportTemplate", "{\"vehicleModelId\":1}");
        assertEquals(List.of(2003, "文件上传失败"), List.of(read(notUploaded, "$.status"), read(notUploaded, "$.message")));
    }

    @Test
    void defaultTemplateUrlPointsAtATemplateWithTheParsedColumns() throws Exception {
        // An empty body is accepted here.
        String answer = call("/vehicle/getDefaultImportTemplate", "");
        assertEquals("http://127.0.0.1:18082/datafileexchange/template/vehicle.xlsx", read(answer, "$.data.templateUrl"));
        assertEquals(HEADER, ExcelUtil.getReader(new ClassPathResource("excel/vehicle.xlsx").getInputStream()).readRow(0));
    }

    @Test
    void prepareImportAnswersTheBadRowsAndTheirFile() throws Exception {
        String answer = call("/vehicle/prepareImport", "{\"orgId\":1,\"fileUrl\":\"" + goodAndBadRows() + "\"}");
        assertEquals(List.of(2, 1, 1), List.of(read(answer, "$.data.totalCount"), read(answer, "$.data.validCount"), read(answer, "$.data.invalidCount")));
        assertEquals("车型不存在", read(answer, "$.data.invalidsList[0].message"));
        // The model id 99 comes back from the sheet as 99L.
        assertEquals(List.of(List.of("VIN", "车牌号", "车型ID", "终端编号", "CAN协议", "备注", "异常信息"),
                List.of("LFV2A21K8E4123457", "京B10002", 99L, "", "J1939", "", "车型不存在")), uploaded(read(answer, "$.data.invalidFilePath")));
        assertEquals(List.of(), openFiles());
    }

    @Test
    void confirmImportSavesTheGoodRowAndLogsIt(CapturedOutput output) throws Exception {
        String answer = call("/vehicle/confirmImport", "{\"orgId\":1,\"fileUrl\":\"" + goodAndBadRows() + "\"}");
        assertEquals(1, (int) read(answer, "$.data.size"));
        JsonNode request = apps.requests("mysql", "batchAddVehicle").get(0);
        assertEquals(7, request.get("userId").asLong());
        JsonNode vehicle = request.get("vehicles").get(0);
        assertEquals(1, request.get("vehicles").size());
        // terminalId 2 comes from the T0002 lookup, the model name from getById, org from the body
        // and user from the header.
        assertEquals(List.of("LFV2A21K8E4123456", "2", "4LZ-8", "1", "7"), List.of(vehicle.get("vin").asText(),
                vehicle.get("terminalId").asText(), vehicle.get("vehicleModelName").asText(), vehicle.get("orgId").asText(), vehicle.get("userId").asText()));
        assertTrue(output.getOut().contains("批量导入1个车辆成功"));
    }

    @Test
    void exportWritesTheVehicleColumnsAndDictionaryLabels() throws Exception {
        // energyType 1 and emissionStandard 2 are written as dictionary labels.
        apps.on("mysql", "exportVehicle", req -> List.of(Map.of("vin", SAVED_VIN, "lpn", "京A12345", "vehicleModelName", "4LZ-8", "did", "T0001",
                "commProtocolName", "J1939", "orgName", "总公司", "remark", "样例", "energyType", 1, "emissionStandard", 2)));
        // energy_type answers value 1 and any other type answers value 2, so each code finds
        // exactly one label.
        apps.on("dictionary", "dictionaryList", req -> "energy_type".equals(req.path("typeCode").asText())
                ? List.of(Map.of("value", "1", "label", "柴油")) : List.of(Map.of("value", "2", "label", "国四")));
        String answer = call("/vehicle/export", "{\"orgId\":1,\"vin\":\"" + SAVED_VIN + "\"}");
        assertEquals(List.of(List.of("VIN", "车牌号", "车型", "终端编号", "CAN协议", "组织机构", "备注", "能源类型", "排放标准"),
                List.of(SAVED_VIN, "京A12345", "4LZ-8", "T0001", "J1939", "总公司", "样例", "柴油", "国四")), uploaded(read(answer, "$.data.fileUrl")));
        assertEquals(SAVED_VIN, apps.requests("mysql", "exportVehicle").get(0).get("vin").asText());
    }

    @Test
    void generateTemplateNeedsAVehicleModel() throws Exception {
        // With a model id the status is 0; without one the request is refused with 1001.
        assertEquals(0, (int) read(call("/vehicle/generateTemplate", "{\"vehicleModelId\":1}"), "$.status"));
        String answer = call("/vehicle/generateTemplate", "{}");
        assertEquals(List.of(1001, "车型不能为空"), List.of(read(answer, "$.status"), read(answer, "$.message")));
    }

    @Test
    void rowChecksReportEveryFieldAndInterceptorFault() {
        // Row 1 passes. Row 2 has the taken VIN, row 1's plate, bound T0001 and model 99. Row 3
        // repeats row 1's VIN and T0002. Row 4 has a 16-character lowercase VIN, no CAN protocol
        // and unknown T9999. The first holder of a repeated value stays valid, and only later rows
        // are flagged.
        String fileUrl = excelUrl(HEADER,
                List.of("LFV2A21K8E4123456", "京B10001", 1, "T0002", "J1939", ""),
                List.of(SAVED_VIN, "京B10001", 99, "T0001", "J1939", ""),
                List.of("LFV2A21K8E4123456", "京B10003", 1, "T0002", "J1939", ""),
                List.of("lfv2a21k8e412345", "京B10004", 1, "T9999", "", ""));
        ImportPrepareResult<VehicleDto> result = vehicleExchangeService.importPrepare(1L, fileUrl);
        assertEquals(1, result.getValidCount());
        // Lowercase letters are reported as illegal characters as well as the length.
        assertEquals(List.of("VIN在文档或系统中存在重复,车牌号在文档或系统中存在重复,终端已经被绑定或在文档中存在重复,车型不存在",
                        "VIN在文档或系统中存在重复,终端已经被绑定或在文档中存在重复",
                        "VIN必须是17位,VIN包含非法字符,CAN协议不能为空,终端不存在"),
                result.getInvalidsList().stream().map(VehicleDto::getMessage).collect(Collectors.toList()));
    }
}
