/*
 * Runs CAN data exports to an Excel file as background tasks and keeps each task's state through
 * RedisService. export validates the request, obtains a task id and hands the work to the thread
 * pool, returning the id at once. The worker may first write a vehicle sheet, then pages through
 * CAN data 10,000 rows at a time, one sheet per page, storing a running row count after each page.
 * When paging ends the file is uploaded and its path is stored; an exception sets an error status
 * instead. getExportProgress reads count, path and status back for polling clients and turns error
 * statuses into exceptions.
 */
package uml.tech.bigdata.datafileexchange.service.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.io.IoUtil;
import cn.hutool.poi.excel.ExcelUtil;
import cn.hutool.poi.excel.ExcelWriter;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ThreadPoolExecutor;

import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;

import uml.tech.bigdata.datafileexchange.config.BizException;
import uml.tech.bigdata.datafileexchange.config.BizExceptionEnum;
import uml.tech.bigdata.datafileexchange.pojo.constants.VehicleFieldEnum;
import uml.tech.bigdata.datafileexchange.pojo.param.ExportCanParam;
import uml.tech.bigdata.datafileexchange.pojo.param.ExportProgressParam;
import uml.tech.bigdata.datafileexchange.pojo.request.ExportCanReq;
import uml.tech.bigdata.datafileexchange.pojo.request.Vehicle;
import uml.tech.bigdata.datafileexchange.pojo.result.ExportProgressResult;
import uml.tech.bigdata.datafileexchange.pojo.result.OSSResult;
import uml.tech.bigdata.datafileexchange.pojo.result.PrepareExportResult;
import uml.tech.bigdata.datafileexchange.service.CanDataService;
import uml.tech.bigdata.datafileexchange.service.ExportCanDataService;
import uml.tech.bigdata.datafileexchange.service.OSSService;
import uml.tech.bigdata.datafileexchange.service.RedisService;
import uml.tech.bigdata.datafileexchange.service.VehicleService;
import uml.tech.bigdata.datafileexchange.util.FileUtil;
import uml.tech.bigdata.sdkconfig.ProtocolSdk;

@Service
public class ExportCanDataServiceImpl implements ExportCanDataService {
    /**
     * Retry ceiling for listCanData; the check is retryTimes > 3 starting from 0, so a query is
     * attempted up to five times.
     */
    private static final int RETRY_TIMES = 3;
    private final ThreadPoolExecutor threadPoolExecutor;
    private final RedisService redisService;
    private final CanDataService canDataService;
    private final ProtocolSdk protocolSdk;
    private final OSSService ossService;
    private final VehicleService vehicleService;
    public ExportCanDataServiceImpl(ThreadPoolExecutor threadPoolExecutor, RedisService redisService, CanDataService canDataService, ProtocolSdk protocolSdk, OSSService ossService, VehicleService vehicleService) {
        this.threadPoolExecutor = threadPoolExecutor;
        this.redisService = redisService;
        this.canDataService = canDataService;
        this.protocolSdk = protocolSdk;
        this.ossService = ossService;
        this.vehicleService = vehicleService;
    }

    /**
     * Rejects requests with no CAN columns before any task id is issued. The result carries only
     * the task id while the export runs later on the pool, so clients must poll getExportProgress
     * with that id.
     */
    @Override
    public PrepareExportResult export(Long userId, ExportCanParam exportCanParam) {
        if (exportCanParam.getShowColumns()==null || exportCanParam.getShowColumns().isEmpty()) throw new BizException(BizExceptionEnum.NO_COLUMN_CHECKED);

        checkUserPermission(userId, exportCanParam.getDid());

        Long taskId = redisService.generateTaskId();
        PrepareExportResult prepareExportResult = new PrepareExportResult();
        prepareExportResult.setTaskId(taskId);
        startExport(taskId, exportCanParam);
        return prepareExportResult;
    }

    /**
     * Permission check; currently allows every user.
     */
    private void checkUserPermission(Long userId, String did) {

    }

    private void startExport(Long taskId, ExportCanParam exportCanParam) {
        // Request attributes are bound to the thread, so they are captured on the calling thread
        // and reinstalled inside the worker; finally resets them because pool threads are reused
        // by later tasks.
        RequestAttributes requestAttributes = RequestContextHolder.getRequestAttributes();
        threadPoolExecutor.execute(() -> {
            RequestContextHolder.setRequestAttributes(requestAttributes);
            File excelFile = FileUtil.createExcelFile();
            ExcelWriter bigExcelWriter = createBigExcelWriter(excelFile);
            try {
                // The vehicle sheet is written only when vehicle columns were requested; this flag
                // also decides whether the first CAN page may take over the default sheet.
                boolean needExportVehicle = exportCanParam.getShowVehicleColumns()!=null && !exportCanParam.getShowVehicleColumns().isEmpty();
                if (needExportVehicle) {
                    exportVehicleInfo(exportCanParam.getVin(), exportCanParam.getShowVehicleColumns(), bigExcelWriter);
                }

                addCanHeader(exportCanParam.getShowColumns(), bigExcelWriter);
                String startRowKey = null;
                Integer pageSize = 10000;
                ExportCanReq exportCanReq = new ExportCanReq();
                // Copies matching properties from the param, then forces descending order and the
                // fixed page size; only the cursor changes between pages.
                BeanUtils.copyProperties(exportCanParam, exportCanReq);
                exportCanReq.setDesc(true);
                exportCanReq.setPageSize(pageSize);
                int count = 0;
                int pageIndex = 1;
                List<HashMap<String, String>> canDataMaps;
                do {
                    exportCanReq.setStartRowKey(startRowKey);
                    canDataMaps = listCanData(taskId, exportCanReq, 0);
                    // null means listCanData gave up and already set the error status, so the
                    // no-data status is set only for an empty first page; in every case paging
                    // stops here.
                    if (canDataMaps==null || canDataMaps.isEmpty()) {
                        if (count == 0 && canDataMaps != null) {
                            reportNoDataException(taskId);
                        }
                        break;
                    }
                    // The last row's rowKey becomes the cursor for the next page; it must be read
                    // before exportCanData strips rowKey from the maps.
                    startRowKey = canDataMaps.get(canDataMaps.size() - 1).get("rowKey");
                    // Without a vehicle sheet the first page renames the default sheet, and every
                    // other page switches to a sheet of its own, e.g. pages 1 and 2 give
                    // 'can数据-第1页' and 'can数据-第2页'.
                    if (count==0 && !needExportVehicle) {
                        bigExcelWriter.renameSheet("can数据-第"+pageIndex++ +"页");
                    } else {
                        bigExcelWriter.setSheet("can数据-第"+pageIndex++ +"页");
                    }
                    exportCanData(bigExcelWriter, canDataMaps);
                    // count is cumulative across pages, so after two full pages the stored
                    // progress is 20000.
                    count = count + canDataMaps.size();
                    updateTaskProgress(taskId, count);
                } while (canDataMaps.size() >= pageSize);
                // The writer is closed before upload so the file on disk is complete.
                bigExcelWriter.close();
                OSSResult ossResult = uploadFile(excelFile);
                updateFileUrl(taskId, ossResult.getFilePath());
            } catch (Exception e) {
                // Any exception in the worker sets the error status, which getExportProgress turns
                // into EXPORT_ERROR.
                e.printStackTrace();
                reportBizException(taskId);
                IoUtil.close(bigExcelWriter);
                // 上传时已删除本地文件；上传前失败时在此删除
                excelFile.delete();
            } finally {
                RequestContextHolder.resetRequestAttributes();
            }
        });
    }

    /**
     * Writes one vehicle to the default sheet renamed '车辆数据': a hint merged across the first five
     * columns (0 to 4), then a header row and a value row holding only the requested fields of the
     * bean's map view. If no vehicle matches the vin, nothing is written.
     */
    private void exportVehicleInfo(String vin, List<String> showVehicleColumns, ExcelWriter bigExcelWriter) {
        Vehicle vehicle = vehicleService.getByVin(vin);
        if (vehicle==null) return;

        bigExcelWriter.renameSheet("车辆数据");
        // Header aliases are kept on the writer itself, so they also apply to matching keys on the
        // later CAN sheets.
        addVehicleHeader(showVehicleColumns, bigExcelWriter);
        Map<String, Object> vehicleMap = BeanUtil.beanToMap(vehicle);
        Map<String, Object> exportMap = new HashMap<>();
        for (String showVehicleColumn : showVehicleColumns) {
            exportMap.put(showVehicleColumn, vehicleMap.get(showVehicleColumn));
        }
        bigExcelWriter.merge(4, "点击切换左下方工作表查看CAN信息");
        bigExcelWriter.writeRow(exportMap, true);
    }

    private void updateFileUrl(Long taskId, String filePath) {
        redisService.updateFileUrl(taskId, filePath);
    }

    private OSSResult uploadFile(File excelFile) {
        return ossService.uploadExcel(excelFile);
    }

    /**
     * On failure it calls itself with retryTimes + 1 and no delay. Trace: attempts at 0, 1, 2 and
     * 3 fail and recurse; the attempt at 4 fails, 4 > 3, so the error status is set and null is
     * returned.
     */
    private List<HashMap<String, String>> listCanData(Long taskId, ExportCanReq exportCanReq, int retryTimes) {
        List<HashMap<String, String>> canDataMaps = null;
        try {
            canDataMaps = canDataService.listCanData(exportCanReq);
        } catch (Exception e) {
            if (retryTimes > RETRY_TIMES) {
                reportBizException(taskId);
                return null;
            }
            canDataMaps = listCanData(taskId, exportCanReq, retryTimes + 1);
            e.printStackTrace();
        }
        return canDataMaps;

    }

    private void reportBizException(Long taskId) {
        redisService.reportBizException(taskId);
    }

    private void reportNoDataException(Long taskId) {
        redisService.reportNoDataException(taskId);
    }

    private ExcelWriter createBigExcelWriter(File file) {
        ExcelWriter bigExcelWriter = ExcelUtil.getBigWriter();
        bigExcelWriter.setDestFile(file);
        return bigExcelWriter;
    }

    /**
     * Iterates the enum rather than the request list, so only requested names that equal an enum
     * field get a label alias.
     */
    private void addVehicleHeader(List<String> vehicleShowColumns, ExcelWriter bigExcelWriter) {
        for (VehicleFieldEnum vehicleFieldEnum : VehicleFieldEnum.values()) {
            if (vehicleShowColumns.contains(vehicleFieldEnum.field)) {
                bigExcelWriter.addHeaderAlias(vehicleFieldEnum.field, vehicleFieldEnum.label);
            }
        }
    }

    private void addCanHeader(List<String> showColumns, ExcelWriter bigExcelWriter) {
        for (String showColumn : showColumns) {
            // Header text is whatever protocolSdk.getCn returns for the column key.
            String name = protocolSdk.getCn(showColumn);
            bigExcelWriter.addHeaderAlias(showColumn, name);
        }
    }

    /**
     * Progress write failures are swallowed so they do not abort an export that is otherwise
     * working.
     */
    private void updateTaskProgress(Long taskId, int size) {
        try {
            redisService.updateProgress(taskId, size);
        } catch (Exception e) {
            //需要捕获错误
            e.printStackTrace();
        }
    }

    /**
     * Removes the cursor key so it does not become a column; write with true emits a header row
     * from the aliased keys, then one row per map.
     */
    private void exportCanData(ExcelWriter bigExcelWriter, List<HashMap<String, String>> canDataMaps) {
        for (HashMap<String, String> canDataMap : canDataMaps) {
            canDataMap.remove("rowKey");
        }
        bigExcelWriter.write(canDataMaps, true);
    }


    /**
     * Each Redis read is isolated, so one failure leaves only its own default (0, null, 0).
     * Objects.equals tolerates a null status. fileUrl stays null until the worker stores the
     * uploaded path.
     */
    @Override
    public ExportProgressResult getExportProgress(ExportProgressParam exportProgressParam) {
        Integer count = 0;
        String fileUrl = null;
        Integer bizStatus = 0;
        try {
            count = redisService.getCurrentCount(exportProgressParam.getTaskId());
        } catch (Exception ignored) {}

        try {
            fileUrl = redisService.getFileUrl(exportProgressParam.getTaskId());
        } catch (Exception ignored) {}

        try {
            bizStatus = redisService.getBizStatus(exportProgressParam.getTaskId());
        } catch (Exception ignored) {}

        if (Objects.equals(bizStatus, BizExceptionEnum.EXPORT_CAN_ERROR.errorCode)) {
            throw new BizException(BizExceptionEnum.EXPORT_ERROR);
        }

        if (Objects.equals(bizStatus, BizExceptionEnum.EXPORT_CAN_NO_DATA.errorCode)) {
            throw new BizException(BizExceptionEnum.EXPORT_NO_DATA);
        }

        ExportProgressResult exportResult = new ExportProgressResult();
        exportResult.setFileUrl(fileUrl);
        exportResult.setTaskId(exportProgressParam.getTaskId());
        exportResult.setCurrentItemCount(count);
        return exportResult;
    }
}
