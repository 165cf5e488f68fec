/*
 * Runs batch import and export of vehicles through spreadsheets. importPrepare and importConfirm
 * each read and check the file from scratch. Prepare returns the count of good rows plus an
 * uploaded sheet of bad rows, while confirm writes the good rows through the database service. The
 * row checks are closures built per file by generateVehicleValidator, sharing sets and lookup
 * caches that catch repeats within that file. Export queries vehicles, adds dictionary labels and
 * uploads a sheet; templates are either generated per vehicle model or taken from configuration.
 */
package uml.tech.bigdata.datafileexchange.service.impl;

import cn.hutool.core.convert.Convert;
import cn.hutool.poi.excel.ExcelReader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

import uml.tech.bigdata.datafileexchange.config.BizException;
import uml.tech.bigdata.datafileexchange.config.BizExceptionEnum;
import uml.tech.bigdata.datafileexchange.pojo.constants.VehicleFieldEnum;
import uml.tech.bigdata.datafileexchange.pojo.param.ExportVehicleParam;
import uml.tech.bigdata.datafileexchange.pojo.request.ExportVehicleReq;
import uml.tech.bigdata.datafileexchange.pojo.request.VehicleModel;
import uml.tech.bigdata.datafileexchange.pojo.result.DictionaryResult;
import uml.tech.bigdata.datafileexchange.pojo.result.ExportResult;
import uml.tech.bigdata.datafileexchange.pojo.result.GetImportTemplateResult;
import uml.tech.bigdata.datafileexchange.pojo.result.ImportConfirmResult;
import uml.tech.bigdata.datafileexchange.pojo.result.ImportPrepareResult;
import uml.tech.bigdata.datafileexchange.pojo.result.OSSResult;
import uml.tech.bigdata.datafileexchange.pojo.result.TerminalDto;
import uml.tech.bigdata.datafileexchange.pojo.result.VehicleDto;
import uml.tech.bigdata.datafileexchange.service.DictionaryService;
import uml.tech.bigdata.datafileexchange.service.IDBService;
import uml.tech.bigdata.datafileexchange.service.ISysLogService;
import uml.tech.bigdata.datafileexchange.service.OSSService;
import uml.tech.bigdata.datafileexchange.service.TerminalService;
import uml.tech.bigdata.datafileexchange.service.VehicleExchangeService;
import uml.tech.bigdata.datafileexchange.service.VehicleModelService;
import uml.tech.bigdata.datafileexchange.service.VehicleService;
import uml.tech.bigdata.datafileexchange.util.FileUtil;
import uml.tech.bigdata.datafileexchange.util.HuToolExcelUtil;
import uml.tech.bigdata.datafileexchange.validator.ValidateProvider;
import uml.tech.bigdata.datafileexchange.validator.ValidatorInterceptor;
import uml.tech.bigdata.datafileexchange.validator.VehicleValidator;

/**
 * 车辆批量导入导出相关实现类
 */
@Service
public class VehicleExchangeServiceImpl implements VehicleExchangeService {
    private static final String TEMPLATE_DIRECTORY = "template";
    /**
     * Bind-flag value that marks a terminal as already bound.
     */
    private static final int BOUND = 1;

    private final IDBService dbService;
    private final OSSService ossService;
    private final VehicleService vehicleService;
    private final TerminalService terminalService;
    private final VehicleModelService vehicleModelService;
    private final DictionaryService dictionaryService;
    private final ISysLogService sysLogService;
    /**
     * Fixed address returned by getDefaultImportTemplate.
     */
    @Value("${oss.excel.vehicle.importTemplateUrl}")
    private String importTemplateUrl;

    public VehicleExchangeServiceImpl(IDBService dbService, OSSService ossService, VehicleService vehicleService,
                                      TerminalService terminalService, VehicleModelService vehicleModelService,
                                      DictionaryService dictionaryService, ISysLogService sysLogService) {
        this.dbService = dbService;
        this.ossService = ossService;
        this.vehicleService = vehicleService;
        this.terminalService = terminalService;
        this.vehicleModelService = vehicleModelService;
        this.dictionaryService = dictionaryService;
        this.sysLogService = sysLogService;
    }

    /**
     * 导入车辆准备
     */
    @Override
    public ImportPrepareResult<VehicleDto> importPrepare(Long orgId, String fileUrl) {
        File file = FileUtil.createFile(fileUrl);
        List<VehicleDto> validList = new LinkedList<>();
        List<VehicleDto> invalidList = new LinkedList<>();
        // Org and user are passed as null: this pass only checks and reports rows, and nothing is
        // stored.
        parseExcel(null, null, file, validList, invalidList);
        // The third value is the address of the uploaded bad-rows sheet, or null when every row
        // passed.
        return ImportPrepareResult.of(validList.size(), invalidList, exportInvalidData(invalidList));
    }

    /**
     * 导入到数据库
     */
    @Override
    public ImportConfirmResult importConfirm(Long orgId, Long userId, String fileUrl) {
        // Nothing is carried over from importPrepare; the file at fileUrl is read and checked
        // again, so rows are judged against the system as it is now.
        File file = FileUtil.createFile(fileUrl);
        List<VehicleDto> validList = new LinkedList<>();
        List<VehicleDto> invalidList = new LinkedList<>();
        parseExcel(orgId, userId, file, validList, invalidList);
        // An empty batch skips the database call, but the import log below is still written with
        // size 0.
        if (!validList.isEmpty()) {
            dbService.batchAddVehicle(userId, new ArrayList<>(validList));
        }

        ImportConfirmResult result = new ImportConfirmResult();
        result.setSize(validList.size());
        sysLogService.importVehicleLog(result);
        return result;
    }

    /**
     * 生成指定车型的导入模板，第一行填好车型ID
     */
    @Override
    public GetImportTemplateResult getImportTemplate(Long rootOrgId, Long vehicleModelId) {
        // Fails with VEHICLE_MODEL_NOT_EXIST so no template is built for an unknown model.
        VehicleModel vehicleModel = vehicleModelService.getById(vehicleModelId);
        if (vehicleModel == null) {
            throw new BizException(BizExceptionEnum.VEHICLE_MODEL_NOT_EXIST);
        }
        // The template's only data row carries just the model ID; the other columns stay empty for
        // the user to fill.
        VehicleDto firstRow = new VehicleDto();
        firstRow.setVehicleModelId(vehicleModelId);
        // The file name depends only on the model ID, so every request for the same model uses the
        // same name.
        File file = FileUtil.createNewFile(TEMPLATE_DIRECTORY, "vehicle-template-" + vehicleModelId + ".xlsx");
        HuToolExcelUtil.writeExcel(file, templateHeaderAlias(), Collections.singletonList(firstRow));
        OSSResult ossResult = ossService.uploadExcelKeepOriginalName(file);
        GetImportTemplateResult getImportTemplateResult = new GetImportTemplateResult();
        getImportTemplateResult.setTemplateUrl(ossResult.getFilePath());
        return getImportTemplateResult;
    }

    @Override
    public GetImportTemplateResult getDefaultImportTemplate() {
        GetImportTemplateResult getImportTemplateResult = new GetImportTemplateResult();
        getImportTemplateResult.setTemplateUrl(importTemplateUrl);
        return getImportTemplateResult;
    }

    /**
     * 导出 车辆
     */
    @Override
    public ExportResult export(Long userId, ExportVehicleParam exportVehicleParam) {
        // Copies same-named properties from the parameters; userId is set afterwards, so the
        // caller's id replaces any value copied over.
        ExportVehicleReq exportVehicleReq = new ExportVehicleReq();
        BeanUtils.copyProperties(exportVehicleParam, exportVehicleReq);
        exportVehicleReq.setUserId(userId);
        List<VehicleDto> vehicleDtoList = dbService.exportVehicle(exportVehicleReq);
        // An empty result is raised as an error rather than written as an empty sheet.
        if (vehicleDtoList == null || vehicleDtoList.isEmpty()) {
            throw new BizException(BizExceptionEnum.EXPORT_NO_DATA);
        }
        fillDictionaryInfo(vehicleDtoList);

        // LinkedHashMap keeps insertion order, so columns follow the declaration order of
        // VehicleFieldEnum, and the two label columns come last.
        Map<String, String> headerAlias = new LinkedHashMap<>();
        for (VehicleFieldEnum vehicleFieldEnum : VehicleFieldEnum.values()) {
            headerAlias.put(vehicleFieldEnum.field, vehicleFieldEnum.label);
        }
        headerAlias.put("energyTypeLabel", "能源类型");
        headerAlias.put("emissionTypeLabel", "排放标准");
        File file = HuToolExcelUtil.writeExcel(FileUtil.createExcelFile(), headerAlias, vehicleDtoList);
        OSSResult ossResult = ossService.uploadExcel(file);
        ExportResult exportResult = new ExportResult();
        exportResult.setFileUrl(ossResult.getFilePath());
        return exportResult;
    }

    /**
     * 填充能源类型、排放标准的字典名称
     */
    private void fillDictionaryInfo(List<VehicleDto> vehicleDtoList) {
        // Both dictionaries are loaded once per export and turned into value-to-label maps, so the
        // loop makes no further service calls.
        Map<String, String> energyLabels = labelsByValue(dictionaryService.listEnergyType());
        Map<String, String> emissionLabels = labelsByValue(dictionaryService.listEmissionType());
        for (VehicleDto vehicleDto : vehicleDtoList) {
            // Codes are matched as strings: an energy type of 2 is looked up under "2", and a null
            // code under "null". An unmatched code leaves the label null.
            vehicleDto.setEnergyTypeLabel(energyLabels.get(String.valueOf(vehicleDto.getEnergyType())));
            vehicleDto.setEmissionTypeLabel(emissionLabels.get(String.valueOf(vehicleDto.getEmissionStandard())));
        }
    }

    /**
     * A null list gives an empty map; when two entries share a value, the later label wins.
     */
    private Map<String, String> labelsByValue(List<DictionaryResult> dictionaryResults) {
        Map<String, String> labels = new HashMap<>();
        if (dictionaryResults != null) {
            for (DictionaryResult dictionaryResult : dictionaryResults) {
                labels.put(dictionaryResult.getValue(), dictionaryResult.getLabel());
            }
        }
        return labels;
    }

    /**
     * 导入模板的列，依次为VIN、车牌号、车型ID、终端编号、CAN协议、备注
     */
    private Map<String, String> templateHeaderAlias() {
        // Column order must match the cell indexes 0 to 5 read in convertVehicle. A fresh map is
        // built on each call, so exportInvalidData can add its column without affecting other
        // callers.
        Map<String, String> headerAlias = new LinkedHashMap<>();
        headerAlias.put("vin", "VIN");
        headerAlias.put("lpn", "车牌号");
        headerAlias.put("vehicleModelId", "车型ID");
        headerAlias.put("did", "终端编号");
        headerAlias.put("commProtocolName", "CAN协议");
        headerAlias.put("remark", "备注");
        return headerAlias;
    }

    /**
     * 解析 excel 文件
     *
     * @param file 本地文件
     */
    private void parseExcel(Long orgId, Long userId, File file, List<VehicleDto> validList, List<VehicleDto> invalidList) {
        ExcelReader reader = HuToolExcelUtil.getReader(file);
        // Index 0 is the header row, so reading starts at 1.
        List<List<Object>> rows = reader.read(1, reader.getRowCount());
        // The reader is closed and the local file deleted before any row is checked, so the file
        // is gone after either import call.
        reader.close();
        file.delete();
        // A new validator per file, so its duplicate sets cover only this file's rows.
        VehicleValidator vehicleValidator = generateVehicleValidator();
        // Starts at 2 so messages match the sheet's 1-based row numbers: the first data row sits
        // under the header in row 2.
        int lineNumber = 2;
        for (List<Object> row : rows) {
            VehicleDto vehicleDto = convertVehicle(row, lineNumber++);
            vehicleDto.setOrgId(orgId);
            vehicleDto.setUserId(userId);
            if (vehicleValidator.validate(vehicleDto)) {
                validList.add(vehicleDto);
            } else {
                // Read straight after the failed validate call, before the next row is checked.
                vehicleDto.setMessage(vehicleValidator.getMessage());
                invalidList.add(vehicleDto);
            }
        }
    }

    /**
     * Registers the row checks in a fixed order. They share sets of VINs, plate numbers and
     * terminal numbers already seen in this file, plus caches of terminals and models looked up so
     * far.
     */
    private VehicleValidator generateVehicleValidator() {
        VehicleValidator vehicleValidator = new VehicleValidator();
        Set<String> vins = new HashSet<>();
        Set<String> lpns = new HashSet<>();
        Set<String> dids = new HashSet<>();
        Map<String, TerminalDto> terminalMap = new HashMap<>();
        Map<Long, VehicleModel> vehicleModelMap = new HashMap<>();

        // A blank VIN passes here. A repeat within the file fails at vins.add, and
        // short-circuiting means only the first occurrence makes the remote vinSaved call. A VIN
        // is recorded as soon as this check sees it, even if the row fails another check.
        addInterceptor(vehicleValidator, VehicleValidator.InvalidMessage.VIN_EXISTS,
                vehicleDto -> !StringUtils.hasText(vehicleDto.getVin()) || vins.add(vehicleDto.getVin()) && !vinSaved(vehicleDto.getVin()));
        // Plate numbers are checked only for repeats within the file; the system is not queried.
        addInterceptor(vehicleValidator, VehicleValidator.InvalidMessage.LPN_EXISTS,
                vehicleDto -> !StringUtils.hasText(vehicleDto.getLpn()) || lpns.add(vehicleDto.getLpn()));
        addInterceptor(vehicleValidator, VehicleValidator.InvalidMessage.TERMINAL_INVALID, vehicleDto -> {
            if (!StringUtils.hasText(vehicleDto.getDid())) {
                return true;
            }
            // computeIfAbsent stores nothing when the lookup returns null. So an unknown terminal
            // number is looked up again on every row that uses it, while found terminals are
            // cached.
            TerminalDto terminal = terminalMap.computeIfAbsent(vehicleDto.getDid(), terminalService::getByTerminalNo);
            if (terminal != null) {
                // The matched terminal's ID is copied onto the row so it travels with it.
                vehicleDto.setTerminalId(terminal.getTerminalId());
            }
            return terminal != null;
        });
        // runs after the check above, which has looked the terminal up
        addInterceptor(vehicleValidator, VehicleValidator.InvalidMessage.TERMINAL_HAN_BOUND, vehicleDto -> {
            // Reads only the cache; an absent terminal passes here because the check above already
            // reports it.
            TerminalDto terminal = StringUtils.hasText(vehicleDto.getDid()) ? terminalMap.get(vehicleDto.getDid()) : null;
            // Fails when the bind flag equals BOUND, or when an earlier row in this file used the
            // same number. For example, two rows with one unbound terminal number: the first
            // passes and the second fails. A bound terminal never reaches dids.add.
            return terminal == null || !Integer.valueOf(BOUND).equals(terminal.getBindFlag()) && dids.add(vehicleDto.getDid());
        });
        addInterceptor(vehicleValidator, VehicleValidator.InvalidMessage.VEHICLE_MODEL_NOT_EXIST, vehicleDto -> {
            Long vehicleModelId = vehicleDto.getVehicleModelId();
            // A missing model ID gives null and fails, so unlike the other columns the model ID is
            // required. Found models are cached per ID; a null lookup is not stored and is
            // repeated.
            VehicleModel vehicleModel = vehicleModelId == null ? null : vehicleModelMap.computeIfAbsent(vehicleModelId, vehicleModelService::getById);
            if (vehicleModel != null) {
                vehicleDto.setVehicleModelName(vehicleModel.getVehicleModel());
            }
            return vehicleModel != null;
        });
        return vehicleValidator;
    }

    private void addInterceptor(VehicleValidator vehicleValidator, VehicleValidator.InvalidMessage invalidMessage,
                                ValidateProvider<VehicleDto> validateProvider) {
        vehicleValidator.addInterceptor(ValidatorInterceptor.of(validateProvider, () -> invalidMessage.message));
    }

    /**
     * 系统中是否已有该VIN的车辆
     */
    private boolean vinSaved(String vin) {
        // A null count is treated as zero, so the VIN counts as not yet saved.
        Integer count = vehicleService.checkVin(vin);
        return count != null && count > 0;
    }

    /**
     * 将一行单元格数据转换为车辆实体
     *
     * @param fieldValues 单元格的值，依次为VIN、车牌号、车型ID、终端编号、CAN协议、备注
     * @param lineNumber  excel 中的行号
     */
    private VehicleDto convertVehicle(List<Object> fieldValues, Integer lineNumber) {
        VehicleDto vehicleDto = new VehicleDto();
        // Indexes 0 to 5 follow templateHeaderAlias; extra cells, such as the message column of a
        // returned error sheet, are ignored.
        vehicleDto.setVin(HuToolExcelUtil.cellText(fieldValues, 0));
        vehicleDto.setLpn(HuToolExcelUtil.cellText(fieldValues, 1));
        // Hutool's Convert.toLong gives null for text it cannot read as a number, and the model
        // check then rejects the row.
        vehicleDto.setVehicleModelId(Convert.toLong(HuToolExcelUtil.cellText(fieldValues, 2)));
        vehicleDto.setDid(HuToolExcelUtil.cellText(fieldValues, 3));
        vehicleDto.setCommProtocolName(HuToolExcelUtil.cellText(fieldValues, 4));
        vehicleDto.setRemark(HuToolExcelUtil.cellText(fieldValues, 5));
        vehicleDto.setLineNumber(lineNumber);
        return vehicleDto;
    }

    private String exportInvalidData(List<VehicleDto> invalidList) {
        // No bad rows means no sheet and no upload; the caller gets null.
        if (invalidList.isEmpty()) {
            return null;
        }
        Map<String, String> headerAlias = templateHeaderAlias();
        // Same columns as the template plus the failure message, so a corrected sheet can be
        // imported again. The message sits beyond the cells convertVehicle reads.
        headerAlias.put("message", "异常信息");
        File file = HuToolExcelUtil.writeExcel(FileUtil.createExcelFile(), headerAlias, invalidList);
        OSSResult ossResult = ossService.uploadExcel(file);
        return ossResult.getFilePath();
    }
}
