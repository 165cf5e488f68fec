/*
 * Tests the vehicle model jobs: the template chosen by machine type, prepare and confirm import,
 * and the row checks against the category tree, the file itself and the dictionary. Before each
 * test the tree holds one path, A01 > B01 > C01 > 铧式犁. The dictionary answers energy types 1 柴油
 * and 3 新能源, and emission standard 1 国三 for any other type. Requests go through call as user 7 of
 * org 1 with machine type 1 unless a header overrides it.
 */
package uml.tech.bigdata.datafileexchange;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.hutool.poi.excel.ExcelUtil;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.core.io.ClassPathResource;

import uml.tech.bigdata.datafileexchange.pojo.result.ImportPrepareResult;
import uml.tech.bigdata.datafileexchange.pojo.result.VehicleModelDto;
import uml.tech.bigdata.datafileexchange.service.VehicleModelExchangeService;

@ExtendWith(OutputCaptureExtension.class)
class VehicleModelJobTest extends JobTestSupport {
    private static final List<String> HEADER = List.of("大类编码", "小类编码", "品目编码", "大类名称", "小类名称", "品目名称", "车辆名称", "车型名称", "排放标准", "能源类型");

    @Autowired
    private VehicleModelExchangeService vehicleModelExchangeService;

    @BeforeEach
    void vehicleModelApps() {
        // Each node has a code, a name and children; the names match the fixed names that row
        // writes.
        apps.on("vehicleModel", "listCategoryTree", req -> List.of(Map.of("code", "A01", "name", "耕整地机械", "children",
                List.of(Map.of("code", "B01", "name", "耕地机械", "children",
                        List.of(Map.of("code", "C01", "name", "犁", "children", List.of(Map.of("code", "N01", "name", "铧式犁")))))))));
        apps.on("dictionary", "dictionaryList", req -> "energy_type".equals(req.path("typeCode").asText())
                ? List.of(Map.of("value", "1", "label", "柴油"), Map.of("value", "3", "label", "新能源"))
                : List.of(Map.of("value", "1", "label", "国三")));
    }

    /**
     * The category names and the emission standard are fixed, so each row differs only in its
     * codes, vehicle name, model name and energy label.
     */
    private static List<String> row(String a, String b, String c, String vehicleName, String vehicleModel, String energy) {
        return List.of(a, b, c, "耕整地机械", "耕地机械", "犁", vehicleName, vehicleModel, "国三", energy);
    }

    private String goodAndBadRows() {
        // The first row passes. The second has unknown top code A09.
        return excelUrl(HEADER, row("A01", "B01", "C01", "铧式犁", "1LF-435", "柴油"), row("A09", "B01", "C01", "铧式犁", "1LF-440", "柴油"));
    }

    @Test
    void templateUrlFollowsTheMachineType() throws Exception {
        // The default machineType header 1 gives the agriculture template, and header 2 gives the
        // engineering one.
        assertEquals("http://127.0.0.1:18082/datafileexchange/template/vehicleModel-agriculture.xlsx",
                read(call("/vehicleModel/getImportTemplate", "{}"), "$.data.templateUrl"));
        assertEquals("http://127.0.0.1:18082/datafileexchange/template/vehicleModel-engineering.xlsx",
                read(call("/vehicleModel/getImportTemplate", "{}", "machineType", "2"), "$.data.templateUrl"));
        // Both templates share the same ten columns.
        for (String template : List.of("excel/vehicleModel-agriculture.xlsx", "excel/vehicleModel-engineering.xlsx")) {
            assertEquals(HEADER, ExcelUtil.getReader(new ClassPathResource(template).getInputStream()).readRow(0));
        }
    }

    @Test
    void prepareImportAnswersTheBadRowsAndTheirFile() throws Exception {
        // No orgId in the body; prepare still runs.
        String answer = call("/vehicleModel/prepareImport", "{\"fileUrl\":\"" + goodAndBadRows() + "\"}");
        assertEquals(List.of(2, 1, 1), List.of(read(answer, "$.data.totalCount"), read(answer, "$.data.validCount"), read(answer, "$.data.invalidCount")));
        assertEquals("未知的大类code", read(answer, "$.data.invalidsList[0].message"));
        List<List<Object>> invalidRows = uploaded(read(answer, "$.data.invalidFilePath"));
        // The message column follows the ten data columns, at index 10.
        assertEquals("异常信息", invalidRows.get(0).get(10));
        assertEquals(List.of("A09", "B01", "C01", "耕整地机械", "耕地机械", "犁", "铧式犁", "1LF-440", "国三", "柴油", "未知的大类code"), invalidRows.get(1));
        assertEquals(List.of(), openFiles());
    }

    @Test
    void prepareImportWithoutFileIsRefused() throws Exception {
        // An empty fileUrl is refused with 1001.
        String answer = call("/vehicleModel/prepareImport", "{\"fileUrl\":\"\"}");
        assertEquals(List.of(1001, "文件地址不能为空"), List.of(read(answer, "$.status"), read(answer, "$.message")));
    }

    @Test
    void confirmImportSavesTheGoodRowClearsTheTreeAndLogsIt(CapturedOutput output) throws Exception {
        String answer = call("/vehicleModel/confirmImport", "{\"fileUrl\":\"" + goodAndBadRows() + "\"}");
        assertEquals(1, (int) read(answer, "$.data.size"));
        // The batchAddVehicleModel request is a JSON array of models.
        JsonNode models = apps.requests("mysql", "batchAddVehicleModel").get(0);
        assertEquals(1, models.size());
        // machineType 1 comes from the header, 柴油 maps to 1 and 国三 to 1, and org 1 and user 7 also
        // come from the headers.
        assertEquals(List.of("1LF-435", "1", "1", "1", "1", "7"), List.of(models.get(0).get("vehicleModel").asText(), models.get(0).get("machineType").asText(),
                models.get(0).get("energyType").asText(), models.get(0).get("emissionStandard").asText(), models.get(0).get("orgId").asText(), models.get(0).get("userId").asText()));
        // After saving, the program deletes this redis key.
        assertEquals("vehicle_model_tree:1", apps.requests("redis", "del").get(0).get("keys").get(0).asText());
        assertTrue(output.getOut().contains("批量导入1个车型成功"));
    }

    @Test
    void rowChecksFollowTheCategoryTreeTheFileAndTheDictionary() {
        // Row 1 passes. Rows 2 to 4 break the tree at the top, middle and item level. Row 5 names
        // a vehicle that is not under C01. Row 6 repeats row 1's model name. Row 7 has an energy
        // label missing from the dictionary, which is reported the same way as a blank one.
        String fileUrl = excelUrl(HEADER,
                row("A01", "B01", "C01", "铧式犁", "1LF-435", "柴油"),
                row("A09", "B09", "C09", "铧式犁", "1LF-436", "柴油"),
                row("A01", "B09", "C01", "铧式犁", "1LF-437", "柴油"),
                row("A01", "B01", "C09", "铧式犁", "1LF-438", "柴油"),
                row("A01", "B01", "C01", "圆盘犁", "1LF-439", "柴油"),
                row("A01", "B01", "C01", "铧式犁", "1LF-435", "柴油"),
                row("A01", "B01", "C01", "铧式犁", "1LF-441", "氢能"));
        ImportPrepareResult<VehicleModelDto> result = vehicleModelExchangeService.importPrepare(1, fileUrl);
        assertEquals(1, result.getValidCount());
        // Row 2 has three unknown codes but only the top-level fault is reported, so each row gets
        // one message.
        assertEquals(List.of("未知的大类code", "未知的小类code", "未知的品目code", "未知的车辆名称", "车型名称已经存在", "能源类型不能为空"),
                result.getInvalidsList().stream().map(VehicleModelDto::getMessage).collect(Collectors.toList()));
    }
}
