/*
 * Tests the terminal jobs: the import template, prepare import (which counts rows and uploads the
 * bad ones with their messages), confirm import (which saves good rows through mysql
 * batchAddTerminal), export and the per-row checks. Before each test, lookups are registered:
 * model TM-100 exists with id 5, and did T0001, chip EXISTINGCHIP0001, SIM 13800000001 and IMEI
 * 860000000000001 count as taken. Requests go through call as user 7 of org 1, and uploaded files
 * are read back through the JobTestSupport helpers.
 */
package uml.tech.bigdata.datafileexchange;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.hutool.poi.excel.ExcelUtil;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.LinkedList;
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
import uml.tech.bigdata.datafileexchange.pojo.result.TerminalDto;
import uml.tech.bigdata.datafileexchange.service.TerminalExchangeService;

@ExtendWith(OutputCaptureExtension.class)
class TerminalJobTest extends JobTestSupport {
    /**
     * Column titles in the order the template and the import files use.
     */
    private static final List<String> HEADER = List.of("终端型号", "终端编号", "SIM卡号", "IMEI", "安全芯片ID");

    @Autowired
    private TerminalExchangeService terminalExchangeService;

    @BeforeEach
    void terminalApps() {
        // Only TM-100 is found; any other model answers null and counts as missing.
        apps.on("terminalModel", "getByModel", req -> "TM-100".equals(req.path("terminalModel").asText())
                ? Map.of("id", 5, "terminalModel", "TM-100", "securityChipModel", "SC-A1") : null);
        apps.on("terminal", "getByTerminalNo", req -> "T0001".equals(req.path("did").asText()) ? Map.of("terminalId", 1, "did", "T0001") : null);
        apps.on("terminal", "getByChipId", req -> "EXISTINGCHIP0001".equals(req.path("securityChipId").asText()) ? Map.of("terminalId", 1) : null);
        // Flag true means the SIM is already taken, which the row checks report as existing.
        apps.on("terminal", "checkSim", req -> Map.of("flag", "13800000001".equals(req.path("sim").asText())));
        apps.on("terminal", "checkImei", req -> Map.of("flag", "860000000000001".equals(req.path("imei").asText())));
    }

    /**
     * The first row passes every check. The second has a short SIM and an unknown model; its empty
     * IMEI and chip add no message.
     */
    private String goodAndBadRows() {
        return excelUrl(HEADER, List.of("TM-100", "T0100", "13900000100", "861000000000100", "ABCDEF0000000100"),
                List.of("TM-999", "T0101", "123", "", ""));
    }

    @Test
    void templateUrlPointsAtATemplateWithTheParsedColumns() throws Exception {
        String answer = call("/terminal/getImportTemplate", "{}");
        // The template is served from a fixed storage path, and the file on the classpath starts
        // with HEADER.
        assertEquals("http://127.0.0.1:18082/datafileexchange/template/terminal.xlsx", read(answer, "$.data.templateUrl"));
        assertEquals(HEADER, ExcelUtil.getReader(new ClassPathResource("excel/terminal.xlsx").getInputStream()).readRow(0));
    }

    @Test
    void prepareImportAnswersTheBadRowsAndTheirFile() throws Exception {
        String answer = call("/terminal/prepareImport", "{\"orgId\":1,\"fileUrl\":\"" + goodAndBadRows() + "\"}");
        // totalCount leaves out the header: 2 data rows, 1 valid and 1 invalid.
        assertEquals(List.of(2, 1, 1), List.of(read(answer, "$.data.totalCount"), read(answer, "$.data.validCount"), read(answer, "$.data.invalidCount")));
        assertEquals("SIM卡号有误,终端型号不存在", read(answer, "$.data.invalidsList[0].message"));
        assertEquals(3, (int) read(answer, "$.data.invalidsList[0].lineNumber"));
        // The invalid file repeats the header with a message column added, and each bad row with
        // its message.
        assertEquals(List.of(List.of("终端型号", "终端编号", "SIM卡号", "IMEI", "安全芯片ID", "异常信息"),
                List.of("TM-999", "T0101", "123", "", "", "SIM卡号有误,终端型号不存在")), uploaded(read(answer, "$.data.invalidFilePath")));
        // Prepare saves nothing.
        assertTrue(apps.requests("mysql", "batchAddTerminal").isEmpty());
        // Listed through /proc/self/fd, so it shows whether any workbook under files/ was left
        // open after prepare.
        assertEquals(List.of(), openFiles());
    }

    @Test
    void prepareImportOfAFileThatCannotBeDownloadedIsRefused() throws Exception {
        // A file: URL to a file never written cannot be downloaded, which answers 2004.
        String answer = call("/terminal/prepareImport", "{\"orgId\":1,\"fileUrl\":\"" + tempDir.resolve("missing.xlsx").toUri() + "\"}");
        assertEquals(List.of(2004, "文件下载失败"), List.of(read(answer, "$.status"), read(answer, "$.message")));
    }

    @Test
    void confirmImportSavesTheGoodRowAndLogsIt(CapturedOutput output) throws Exception {
        String answer = call("/terminal/confirmImport", "{\"orgId\":1,\"fileUrl\":\"" + goodAndBadRows() + "\"}");
        // Only the good row is saved.
        assertEquals(1, (int) read(answer, "$.data.size"));
        JsonNode terminals = apps.requests("mysql", "batchAddTerminal").get(0).get("terminals");
        assertEquals(1, terminals.size());
        assertEquals("T0100", terminals.get(0).get("did").asText());
        assertEquals(5, terminals.get(0).get("terminalModelId").asLong());
        // orgId comes from the body and userId from the header value 7.
        assertEquals(List.of(1L, 7L), List.of(terminals.get(0).get("orgId").asLong(), terminals.get(0).get("userId").asLong()));
        // The success log line is read from captured standard output.
        assertTrue(output.getOut().contains("批量导入1个终端成功"));
    }

    @Test
    void confirmImportWithoutOrgIsRefused() throws Exception {
        // A body without orgId is refused with 1001.
        String answer = call("/terminal/confirmImport", "{\"fileUrl\":\"" + goodAndBadRows() + "\"}");
        assertEquals(1001, (int) read(answer, "$.status"));
        assertEquals("组织机构不能为空", read(answer, "$.message"));
    }

    @Test
    void exportWritesTheFilteredTerminals() throws Exception {
        // bindFlag 1 is written as the bound label in the last column.
        apps.on("mysql", "exportTerminal", req -> List.of(Map.of("did", "T0001", "terminalModelName", "TM-100", "orgName", "总公司",
                "securityChipModelName", "SC-A1", "imei", "860000000000001", "simCard", "13800000001", "bindFlag", 1)));
        String answer = call("/terminal/export", "{\"orgId\":1,\"did\":\"T0001\"}");
        assertEquals(List.of(List.of("终端型号", "终端编号", "组织机构", "安全芯片型号", "IMEI", "SIM卡号", "是否绑定"),
                        List.of("TM-100", "T0001", "总公司", "SC-A1", "860000000000001", "13800000001", "已绑定")),
                uploaded(read(answer, "$.data.fileUrl")));
        JsonNode request = apps.requests("mysql", "exportTerminal").get(0);
        // The export query carries the body's filters and the user from the header.
        assertEquals(List.of("1", "T0001", "7"), List.of(request.get("orgId").asText(), request.get("did").asText(), request.get("userId").asText()));
    }

    @Test
    void exportOfNoTerminalsAnswersNoData() throws Exception {
        // No exportTerminal handler is registered here, so the query answers null and the export
        // answers 3001.
        String answer = call("/terminal/export", "{\"orgId\":2}");
        assertEquals(3001, (int) read(answer, "$.status"));
        assertEquals("没有可导出的数据", read(answer, "$.message"));
    }

    @Test
    void rowChecksReportEveryFieldAndInterceptorFault() {
        // Row 2 passes. Row 3 has a blank did, short SIM and IMEI, and a chip with an illegal
        // character. Row 4 reuses every taken value and an unknown model. Row 5 repeats row 2, and
        // a repeat within the file is reported with the same messages as a value already in the
        // system.
        String fileUrl = excelUrl(HEADER,
                List.of("TM-100", "T0100", "13900000100", "861000000000100", "ABCDEF0000000100"),
                List.of("TM-100", "", "123", "12345", "abc-"),
                List.of("TM-999", "T0001", "13800000001", "860000000000001", "EXISTINGCHIP0001"),
                List.of("TM-100", "T0100", "13900000100", "861000000000100", "ABCDEF0000000100"));
        // Calls the service directly with org 1, skipping the HTTP layer.
        ImportPrepareResult<TerminalDto> result = terminalExchangeService.importPrepare(1L, fileUrl);
        assertEquals(1, result.getValidCount());
        // Messages keep the order of the bad rows, and within a row they run did, chip, SIM, IMEI,
        // model, not in column order.
        List<String> messages = result.getInvalidsList().stream().map(TerminalDto::getMessage).collect(Collectors.toCollection(LinkedList::new));
        assertEquals(List.of("终端编号不能为空,安全芯片ID有误,安全芯片ID包含非法字符,SIM卡号有误,IMEI有误",
                "终端编号已存在,安全芯片ID已存在,SIM卡号已存在,IMEI已存在,终端型号不存在",
                "终端编号已存在,安全芯片ID已存在,SIM卡号已存在,IMEI已存在"), messages);
    }
}
