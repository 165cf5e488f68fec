/*
 * Tests the CAN data export job through its HTTP endpoints. Before each test, handlers in the
 * shared FakeApps answer redis counters and hashes, the vehicle lookup and the CAN frame listing.
 * The redis hset and hget handlers keep task state in `hashes`, so the progress endpoint reads
 * back what the export job wrote. A test posts an export, polls progress until a file URL or a
 * non-zero status appears, then reads the uploaded workbook. One test holds every fetch open to
 * show that more exports run at once than the executor has core threads.
 */
package uml.tech.bigdata.datafileexchange;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.hutool.poi.excel.ExcelFileUtil;
import cn.hutool.poi.excel.ExcelUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class CanDataJobTest extends JobTestSupport {
    /**
     * task ids stay unique across the tests, as a task may still write when the next test begins
     */
    private static final AtomicLong TASK_IDS = new AtomicLong(100);
    /**
     * Redis hashes by key, then field to value, all as text. It is concurrent because the export
     * job writes from pool threads while the test thread reads. Each test gets its own instance,
     * so a task left over from an earlier test writes to the old map.
     */
    private final Map<String, Map<String, String>> hashes = new ConcurrentHashMap<>();

    @BeforeEach
    void canApps() {
        // Every incr answers the next id, whatever key was asked.
        apps.on("redis", "incr", req -> TASK_IDS.incrementAndGet());
        // The inner map is created on the first write to a key; a later hset of the same field
        // overwrites it.
        apps.on("redis", "hset", req -> hashes.computeIfAbsent(req.get("key").asText(), key -> new ConcurrentHashMap<>())
                .put(req.get("field").asText(), req.get("value").asText()));
        // An unknown key reads as an empty map, so a missing key and a missing field both answer
        // null.
        apps.on("redis", "hget", req -> hashes.getOrDefault(req.get("key").asText(), Map.of()).get(req.get("field").asText()));
        apps.on("vehicle", "getByVin", req -> Map.of("vin", req.get("vin").asText(), "lpn", "京A12345"));
        // Frames come back only for did T0001 and only on the first page (no startRowKey), so
        // paging stops after one page; any other did, such as T0009, gets none. r2 is listed
        // before r1, and the sheet keeps this order.
        apps.on("canData", "listCan", req -> "T0001".equals(req.get("did").asText()) && !req.hasNonNull("startRowKey")
                ? List.of(Map.of("rowKey", "r2", "vehicleSpeed", "8.2", "engineSpeed", "1650"),
                Map.of("rowKey", "r1", "vehicleSpeed", "6.5", "engineSpeed", "1200")) : List.of());
    }

    /**
     * asks for the task's progress until it has a file or an error
     */
    private String awaitProgress(long taskId) throws Exception {
        // 100 tries with 100 ms sleeps gives a task about 10 seconds before the test fails.
        for (int i = 0; i < 100; i++) {
            String progress = call("/canData/getExportProgress", "{\"taskId\":" + taskId + "}");
            // A running task answers status 0 and a null fileUrl, so the loop ends on either an
            // error status (such as no data) or a finished file.
            if ((int) read(progress, "$.status") != 0 || read(progress, "$.data.fileUrl") != null) {
                return progress;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("export of task " + taskId + " did not end");
    }

    @Test
    void exportWritesTheVehicleAndTheFramesNamedByTheSdk() throws Exception {
        String answer = call("/canData/export", "{\"did\":\"T0001\",\"vin\":\"LSVAM4187C2184847\","
                + "\"showColumns\":[\"vehicleSpeed\",\"engineSpeed\"],\"showVehicleColumns\":[\"vin\"]}");
        String progress = awaitProgress(((Number) read(answer, "$.data.taskId")).longValue());
        // Both frames from listCan are counted.
        assertEquals(2, (int) read(progress, "$.data.currentItemCount"));
        File file = uploadedFile(read(progress, "$.data.fileUrl"));
        assertTrue(ExcelFileUtil.isXlsx(file));
        // Row 1 of the vehicle sheet holds the header for the chosen vehicle column and row 2 its
        // value; row 0 is not checked.
        assertEquals(List.of("VIN"), ExcelUtil.getReader(file, "车辆数据").readRow(1));
        assertEquals(List.of("LSVAM4187C2184847"), ExcelUtil.getReader(file, "车辆数据").readRow(2));
        // The header follows the order of showColumns, and the frames keep the order listCan
        // answered: 8.2/1650 before 6.5/1200.
        assertEquals(List.of(List.of("车速", "发动机转速"), List.of("8.2", "1650"), List.of("6.5", "1200")),
                ExcelUtil.getReader(file, "can数据-第1页").read());
    }

    @Test
    void exportsRunAtOnceBeyondTheCoreThreads(@Autowired ThreadPoolExecutor threadPoolExecutor) throws Exception {
        // Every listCan call waits on this latch, so each export task stays inside its fetch until
        // the test releases it.
        CountDownLatch release = new CountDownLatch(1);
        AtomicInteger fetching = new AtomicInteger();
        // Registering listCan again replaces the handler set before each test.
        apps.on("canData", "listCan", req -> {
            fetching.incrementAndGet();
            try {
                release.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return List.of();
        });
        List<Long> taskIds = new ArrayList<>();
        // The loop runs from 0 through the core size inclusive, so it submits one export more than
        // there are core threads.
        for (int i = 0; i <= threadPoolExecutor.getCorePoolSize(); i++) {
            taskIds.add(((Number) read(call("/canData/export", "{\"did\":\"T0001\",\"showColumns\":[\"vehicleSpeed\"]}"), "$.data.taskId")).longValue());
        }
        // Waits up to about 5 seconds for more than the core size to be fetching at once.
        for (int i = 0; i < 50 && fetching.get() <= threadPoolExecutor.getCorePoolSize(); i++) {
            Thread.sleep(100);
        }
        // Counted before release, while every started task is still blocked.
        int fetchingAtOnce = fetching.get();
        // Release must come before awaiting progress, or the blocked tasks never end and
        // awaitProgress fails.
        release.countDown();
        // Each task now lists no frames and ends; waiting for all of them keeps them from running
        // past this test.
        for (long taskId : taskIds) {
            awaitProgress(taskId);
        }
        // With 4 core threads, 5 exports must all be fetching together, so the fifth did not wait
        // in a queue behind the others.
        assertEquals(threadPoolExecutor.getCorePoolSize() + 1, fetchingAtOnce);
    }

    @Test
    void exportWithoutColumnsIsRefused() throws Exception {
        String answer = call("/canData/export", "{\"did\":\"T0001\"}");
        assertEquals(List.of(3003, "请选择导出的列"), List.of(read(answer, "$.status"), read(answer, "$.message")));
    }

    @Test
    void progressAnswersTheTaskState() throws Exception {
        // Did T0009 gets no frames, so the task ends with 3001.
        String noData = awaitProgress(((Number) read(call("/canData/export", "{\"did\":\"T0009\",\"showColumns\":[\"vehicleSpeed\"]}"), "$.data.taskId")).longValue());
        assertEquals(List.of(3001, "没有可导出的数据"), List.of(read(noData, "$.status"), read(noData, "$.message")));

        // Progress is read from the hash keyed "dfx.can.task." plus the task id; a bizStatus of
        // 3004 is answered as 3002.
        hashes.put("dfx.can.task.7", Map.of("bizStatus", "3004"));
        String failed = call("/canData/getExportProgress", "{\"taskId\":7}");
        assertEquals(List.of(3002, "导出失败"), List.of(read(failed, "$.status"), read(failed, "$.message")));

        // A count with no file means the task is still running: status 0, the count, and no
        // fileUrl.
        hashes.put("dfx.can.task.8", Map.of("currentCount", "5"));
        String running = call("/canData/getExportProgress", "{\"taskId\":8}");
        assertEquals(List.of(0, 5), List.of(read(running, "$.status"), read(running, "$.data.currentItemCount")));
        assertNull(read(running, "$.data.fileUrl"));
    }
}
