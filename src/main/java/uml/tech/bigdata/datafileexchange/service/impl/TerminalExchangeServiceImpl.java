/*
 * Checks and loads terminals from an uploaded Excel sheet, and exports terminals to Excel, with
 * both kinds of file stored through OSSService. Import takes two calls on the same file URL.
 * importPrepare parses and validates every data row and uploads a sheet of the rejected rows.
 * importConfirm parses and validates the file again from scratch and writes only the rows that
 * pass through IDBService. Validation uses a TerminalValidator chain built fresh for each parse,
 * whose interceptors share per-parse maps so a value repeated inside one sheet is caught as well
 * as one already known remotely; export reads terminals through IDBService, adds a bound/unbound
 * label, writes an xlsx file and returns its uploaded path.
 */
package uml.tech.bigdata.datafileexchange.service.impl;

import cn.hutool.poi.excel.ExcelReader;
import cn.hutool.poi.excel.ExcelUtil;
import cn.hutool.poi.excel.ExcelWriter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

import uml.tech.bigdata.datafileexchange.config.BizException;
import uml.tech.bigdata.datafileexchange.config.BizExceptionEnum;
import uml.tech.bigdata.datafileexchange.pojo.param.ExportTerminalParam;
import uml.tech.bigdata.datafileexchange.pojo.request.ExportTerminalReq;
import uml.tech.bigdata.datafileexchange.pojo.request.TerminalModel;
import uml.tech.bigdata.datafileexchange.pojo.result.CheckImeiResult;
import uml.tech.bigdata.datafileexchange.pojo.result.CheckSimResult;
import uml.tech.bigdata.datafileexchange.pojo.result.ExportResult;
import uml.tech.bigdata.datafileexchange.pojo.result.ExportTerminalDto;
import uml.tech.bigdata.datafileexchange.pojo.result.GetImportTemplateResult;
import uml.tech.bigdata.datafileexchange.pojo.result.ImportConfirmResult;
import uml.tech.bigdata.datafileexchange.pojo.result.ImportPrepareResult;
import uml.tech.bigdata.datafileexchange.pojo.result.InvalidTerminalDto;
import uml.tech.bigdata.datafileexchange.pojo.result.OSSResult;
import uml.tech.bigdata.datafileexchange.pojo.result.TerminalDto;
import uml.tech.bigdata.datafileexchange.service.IDBService;
import uml.tech.bigdata.datafileexchange.service.ISysLogService;
import uml.tech.bigdata.datafileexchange.service.OSSService;
import uml.tech.bigdata.datafileexchange.service.TerminalExchangeService;
import uml.tech.bigdata.datafileexchange.service.TerminalModelService;
import uml.tech.bigdata.datafileexchange.service.TerminalService;
import uml.tech.bigdata.datafileexchange.util.FileUtil;
import uml.tech.bigdata.datafileexchange.util.HuToolExcelUtil;
import uml.tech.bigdata.datafileexchange.validator.TerminalValidator;
import uml.tech.bigdata.datafileexchange.validator.ValidatorInterceptor;

/**
 * 终端批量导入导出相关实现类
 */
@Service
public class TerminalExchangeServiceImpl implements TerminalExchangeService {

    private final IDBService dbService;
    private final TerminalModelService terminalModelService;
    private final OSSService ossService;
    private final TerminalService terminalService;
    private final ISysLogService sysLogService;
    /**
     * Address of the import template, read from configuration and handed back unchanged by
     * getImportTemplate.
     */
    @Value("${oss.excel.terminal.importTemplateUrl}")
    private String importTemplateUrl;

    public TerminalExchangeServiceImpl(IDBService dbService, TerminalModelService terminalModelService,
                                       OSSService ossService, TerminalService terminalService, ISysLogService sysLogService) {
        this.dbService = dbService;
        this.terminalModelService = terminalModelService;
        this.ossService = ossService;
        this.terminalService = terminalService;
        this.sysLogService = sysLogService;
    }

    /**
     * 导入终端准备
     */
    @Override
    public ImportPrepareResult<TerminalDto> importPrepare(Long orgId, String fileUrl) {
        // FileUtil builds a File from the URL; parseExcel deletes it once its rows are read.
        File file = FileUtil.createFile(fileUrl);
        List<TerminalDto> validList = new LinkedList<>();
        List<TerminalDto> invalidList = new LinkedList<>();
        checkOrg(orgId);
        // Null orgId and userId: this pass only sorts rows into the two lists and stores nothing,
        // so the rows need no owner.
        parseExcel(null,null, file, validList, invalidList);
        // Null when every row passed, so the result then carries no invalid file path.
        String invalidFilePath = exportInvalidData(invalidList);
        ImportPrepareResult<TerminalDto> importPrepareResult = new ImportPrepareResult<>();
        importPrepareResult.setInvalidsList(invalidList);
        importPrepareResult.setInvalidCount(invalidList.size());
        importPrepareResult.setValidCount(validList.size());
        // Total is the number of data rows read, header excluded; e.g. 8 valid and 2 invalid give
        // 10.
        importPrepareResult.setTotalCount(importPrepareResult.getValidCount() + importPrepareResult.getInvalidCount());
        importPrepareResult.setInvalidFilePath(invalidFilePath);
        return importPrepareResult;
    }

    private void checkOrg(Long orgId) {
    }

    /**
     * 导入到数据库
     */
    @Override
    public ImportConfirmResult importConfirm(Long orgId, Long userId, String fileUrl) {
        File file = FileUtil.createFile(fileUrl);
        List<TerminalDto> validList = new LinkedList<>();
        List<TerminalDto> invalidList = new LinkedList<>();
        checkOrg(orgId);
        // The file is parsed and validated again rather than reusing the prepare result, so the
        // remote duplicate checks run once more and rows that now fail are left out; invalid rows
        // are dropped here without a report.
        parseExcel(orgId,userId, file, validList, invalidList);
        // Skips the batch call for an empty list; the log entry below is still written, with size
        // 0.
        if (!validList.isEmpty()) {
            dbService.batchAddTerminal(userId, validList);
        }

        ImportConfirmResult result = new ImportConfirmResult();
        // Size counts only the rows handed to batchAddTerminal.
        result.setSize(validList.size());
        sysLogService.importTerminalLog(result);
        return result;
    }

    @Override
    public GetImportTemplateResult getImportTemplate(Long orgId) {
        // orgId is not used, so every caller gets the same configured URL.
        GetImportTemplateResult getImportTemplateResult = new GetImportTemplateResult();
        getImportTemplateResult.setTemplateUrl(importTemplateUrl);
        return getImportTemplateResult;
    }

    /**
     * 导出 终端
     */
    @Override
    public ExportResult export(Long userId, ExportTerminalParam exportTerminalParam) {
        // Properties with matching names are copied from the parameter, then the caller's userId
        // is added to the request.
        ExportTerminalReq exportTerminalReq = new ExportTerminalReq();
        BeanUtils.copyProperties(exportTerminalParam, exportTerminalReq);
        exportTerminalReq.setUserId(userId);
        List<TerminalDto> terminalDtoList = dbService.exportTerminal(exportTerminalReq);
        // An empty or null result stops the export with EXPORT_NO_DATA instead of producing a
        // sheet with no rows.
        if (terminalDtoList == null || terminalDtoList.isEmpty()) {
            throw new BizException(BizExceptionEnum.EXPORT_NO_DATA);
        }
        // Must run before exportTerminals, since the label is set on TerminalDto and only reaches
        // ExportTerminalDto through the property copy done there.
        fillDictionaryInfo(terminalDtoList);
        return exportTerminals(terminalDtoList);
    }

    /**
     * 填充字典信息
     */
    private void fillDictionaryInfo(List<TerminalDto> terminalDtoList) {
        if (terminalDtoList == null || terminalDtoList.isEmpty()) {
            return;
        }

        // bindFlag null or 0 gives the unbound label and any other value the bound label; e.g.
        // bindFlag 1 shows 已绑定.
        for(TerminalDto terminalDto : terminalDtoList) {
            //是否绑定标志 isBindLabel
            terminalDto.setIsBindLabel(terminalDto.getBindFlag() == null || terminalDto.getBindFlag() == 0 ? "未绑定" : "已绑定");
        }
    }

    /**
     * 导出 终端数据
     */
    private ExportResult exportTerminals(List<TerminalDto> terminalDtoList) {
        List<ExportTerminalDto> exportTerminalDtoList = convertToExportDto(terminalDtoList);
        File file = FileUtil.createExcelFile();
        // true selects the xlsx format; the writer then targets the local file created just above.
        ExcelWriter excelWriter = ExcelUtil.getWriter(true);
        excelWriter.setDestFile(file);
        headerAlias(excelWriter);
        // true forces a header row, whose titles come from the aliases set just before.
        excelWriter.write(exportTerminalDtoList, true);
        // Flushed and closed before the upload so the file on disk is complete when it is sent.
        excelWriter.flush();
        excelWriter.close();
        // The stored path becomes the export's file URL.
        OSSResult ossResult = ossService.uploadExcel(file);
        ExportResult exportResult = new ExportResult();
        exportResult.setFileUrl(ossResult.getFilePath());
        return exportResult;
    }

    @NotNull
    private List<ExportTerminalDto> convertToExportDto(List<TerminalDto> terminalDtoList) {
        // Fields are copied by matching property name, so only properties ExportTerminalDto also
        // declares carry over, including isBindLabel.
        List<ExportTerminalDto> exportTerminalDtoList = new ArrayList<>();
        for(TerminalDto terminalDto : terminalDtoList) {
            ExportTerminalDto exportTerminalDto = new ExportTerminalDto();
            BeanUtils.copyProperties(terminalDto, exportTerminalDto);
            exportTerminalDtoList.add(exportTerminalDto);
        }
        return exportTerminalDtoList;
    }

    /**
     * Renames bean properties to the Chinese column titles shown in the export sheet.
     */
    private void headerAlias(ExcelWriter excelWriter) {
        excelWriter.addHeaderAlias("terminalModelName", "终端型号");
        excelWriter.addHeaderAlias("did", "终端编号");
        excelWriter.addHeaderAlias("orgName", "组织机构");
        excelWriter.addHeaderAlias("securityChipModelName", "安全芯片型号");
        excelWriter.addHeaderAlias("imei", "IMEI");
        excelWriter.addHeaderAlias("simCard", "SIM卡号");
        excelWriter.addHeaderAlias("isBindLabel", "是否绑定");
    }

    /**
     * 设置导入模板的 header 别名
     */
    private void templateHeaderAlias(ExcelWriter excelWriter) {
        // Titles follow the column order convertTerminal reads on import: model, terminal number,
        // SIM, IMEI, chip ID.
        excelWriter.addHeaderAlias("terminalModelName", "终端型号");
        excelWriter.addHeaderAlias("did", "终端编号");
        excelWriter.addHeaderAlias("simCard", "SIM卡号");
        excelWriter.addHeaderAlias("imei", "IMEI");
        excelWriter.addHeaderAlias("securityChipId", "安全芯片ID");
    }

    /**
     * Template titles plus a column for the reason each row was rejected; used for the
     * invalid-rows sheet.
     */
    private void templateInvalidHeaderAlias(ExcelWriter excelWriter) {
        templateHeaderAlias(excelWriter);
        excelWriter.addHeaderAlias("message", "异常信息");
    }

    /**
     * 解析 excel 文件
     *
     * @param file 本地文件
     */
    private void parseExcel(Long orgId, Long userId, File file, List<TerminalDto> validList, List<TerminalDto> invalidList) {
        // Reading starts at row index 1, skipping the header at index 0, and the reader is closed
        // before the file is deleted.
        ExcelReader reader = HuToolExcelUtil.getReader(file);
        List<List<Object>> rows = reader.read(1, reader.getRowCount());
        reader.close();
        // The local file is removed once the rows are in memory.
        file.delete();
        Iterator<List<Object>> iterator = rows.iterator();
        // One validator per parse, so the duplicate maps cover only this file.
        TerminalValidator terminalValidator = generateTerminalValidator();
        // Excel line number of the current row: data starts on the second sheet row, just below
        // the header.
        int i = 2;
        while (iterator.hasNext()) {
            // Cleared for each row so the message read for a rejected row comes from this row's
            // checks, not an earlier row's.
            terminalValidator.setMessage(null);
            List<Object> itemList = iterator.next();
            TerminalDto terminalDto = convertTerminal(itemList, i);
            // orgId and userId are null during prepare and set during confirm.
            terminalDto.setOrgId(orgId);
            terminalDto.setUserId(userId);
            boolean validate = terminalValidator.validate(terminalDto);
            if (validate) {
                validList.add(terminalDto);
            } else {
                // The rejected row keeps its line number and reason, which end up in the
                // invalid-rows sheet.
                terminalDto.setMessage(terminalValidator.getMessage());
                invalidList.add(terminalDto);
            }
            i++;
        }
    }

    @NotNull
    private TerminalValidator generateTerminalValidator() {
        TerminalValidator terminalValidator = new TerminalValidator();
        Map<String, TerminalDto> didTerminalMap = new HashMap<>();
        Map<String, TerminalDto> chipIdTerminalMap = new HashMap<>();
        Map<String, TerminalDto> simTerminalMap = new HashMap<>();
        Map<String, TerminalDto> imeiTerminalMap = new HashMap<>();
        Map<String, TerminalModel> terminalModelMap = new HashMap<>();

        ValidatorInterceptor<TerminalDto> duplicateDidValidator = createDuplicateDidValidator(didTerminalMap);
        terminalValidator.addInterceptor(duplicateDidValidator);

        ValidatorInterceptor<TerminalDto> duplicateChipIdValidator = createDuplicateChipIdValidator(chipIdTerminalMap);
        terminalValidator.addInterceptor(duplicateChipIdValidator);

        ValidatorInterceptor<TerminalDto> duplicateSimValidator = createDuplicateSimValidator(simTerminalMap);
        terminalValidator.addInterceptor(duplicateSimValidator);

        ValidatorInterceptor<TerminalDto> duplicateImeiValidator = createDuplicateImeiValidator(imeiTerminalMap);
        terminalValidator.addInterceptor(duplicateImeiValidator);

        ValidatorInterceptor<TerminalDto> terminalModelValidator = createTerminalModelValidator( terminalModelMap);
        terminalValidator.addInterceptor(terminalModelValidator);

        return terminalValidator;
    }

    @NotNull
    private ValidatorInterceptor<TerminalDto> createTerminalModelValidator(Map<String, TerminalModel> terminalModelMap) {
        ValidatorInterceptor<TerminalDto> terminalModelValidator = new ValidatorInterceptor<>();
        terminalModelValidator.setValidateProvider(terminalDto -> {
            if (!StringUtils.hasText(terminalDto.getTerminalModelName()) ) {
                return true;
            }

            TerminalModel terminalModel = terminalModelMap.get(terminalDto.getTerminalModelName());
            if(terminalModel == null) {
                terminalModel = terminalModelService.getByModel(terminalDto.getTerminalModelName());
                if(terminalModel != null) {
                    terminalModelMap.put(terminalDto.getTerminalModelName(), terminalModel);
                }
            }

            if(terminalModel != null) {
                terminalDto.setTerminalModelId(terminalModel.getId());
                terminalDto.setChipModel(terminalModel.getSecurityChipModel());
            }

            return terminalModel != null;
        });
        terminalModelValidator.setMessageProvider(() -> TerminalValidator.InvalidMessage.TERMINAL_MODEL_NOT_EXIST.message);
        return terminalModelValidator;
    }

    @NotNull
    private ValidatorInterceptor<TerminalDto> createDuplicateImeiValidator(Map<String, TerminalDto> imeiTerminalMap) {
        ValidatorInterceptor<TerminalDto> duplicateValidator = new ValidatorInterceptor<>();
        duplicateValidator.setValidateProvider( terminalDto -> {
            if (!StringUtils.hasText(terminalDto.getImei()) ) {
                return true;
            }

            TerminalDto existTerminal = imeiTerminalMap.get(terminalDto.getImei());
            boolean valid = existTerminal == null;
            if(existTerminal == null) {
                CheckImeiResult checkImeiResult = terminalService.checkImei(terminalDto.getImei());
                valid = checkImeiResult == null || !checkImeiResult.getFlag();
                imeiTerminalMap.put(terminalDto.getImei(), terminalDto);
            }

            return valid;
        });
        duplicateValidator.setMessageProvider(() ->  TerminalValidator.InvalidMessage.IMEI_DUPLICATE.message);
        return duplicateValidator;
    }

    @NotNull
    private ValidatorInterceptor<TerminalDto> createDuplicateSimValidator(Map<String, TerminalDto> simTerminalMap) {
        ValidatorInterceptor<TerminalDto> duplicateValidator = new ValidatorInterceptor<>();
        duplicateValidator.setValidateProvider(terminalDto -> {
            if (!StringUtils.hasText(terminalDto.getSimCard()) ) {
                return true;
            }

            TerminalDto existTerminal = simTerminalMap.get(terminalDto.getSimCard());
            boolean valid = existTerminal == null;
            if(existTerminal == null) {
                CheckSimResult checkSim = terminalService.checkSim(terminalDto.getSimCard());
                valid = checkSim == null || !checkSim.getFlag();
                simTerminalMap.put(terminalDto.getSimCard(), terminalDto);
            }

            return valid;
        });
        duplicateValidator.setMessageProvider(() ->   TerminalValidator.InvalidMessage.SIM_DUPLICATE.message);
        return duplicateValidator;
    }

    @NotNull
    private ValidatorInterceptor<TerminalDto> createDuplicateDidValidator(Map<String, TerminalDto> didTerminalMap) {
        ValidatorInterceptor<TerminalDto> duplicateValidator = new ValidatorInterceptor<>();
        duplicateValidator.setValidateProvider( terminalDto -> {
            if (!StringUtils.hasText(terminalDto.getDid()) ) {
                return true;
            }

            TerminalDto existTerminal = didTerminalMap.get(terminalDto.getDid());
            if(existTerminal == null) {
                existTerminal = terminalService.getByTerminalNo(terminalDto.getDid());
                if(existTerminal != null) {
                    didTerminalMap.put(terminalDto.getDid(), existTerminal);
                } else {
                    didTerminalMap.put(terminalDto.getDid(), terminalDto);
                }
            }

            return existTerminal == null;
        });
        duplicateValidator.setMessageProvider(() -> TerminalValidator.InvalidMessage.DID_DUPLICATE.message);
        return duplicateValidator;
    }

    @NotNull
    private ValidatorInterceptor<TerminalDto> createDuplicateChipIdValidator(Map<String, TerminalDto> chipIdTerminalMap) {
        ValidatorInterceptor<TerminalDto> duplicateChipIdValidator = new ValidatorInterceptor<>();
        duplicateChipIdValidator.setValidateProvider(terminalDto -> {
            if (!StringUtils.hasText(terminalDto.getSecurityChipId()) ) {
                return true;
            }

            TerminalDto existTerminal = chipIdTerminalMap.get(terminalDto.getSecurityChipId());
            if(existTerminal == null) {
                existTerminal = terminalService.getByChipId(terminalDto.getSecurityChipId());
                if(existTerminal != null) {
                    chipIdTerminalMap.put(terminalDto.getSecurityChipId(), existTerminal);
                } else {
                    chipIdTerminalMap.put(terminalDto.getSecurityChipId(), terminalDto);
                }
            }

            return existTerminal == null;
        });
        duplicateChipIdValidator.setMessageProvider(() ->   TerminalValidator.InvalidMessage.CHIP_ID_EXIST.message);
        return duplicateChipIdValidator;
    }

    /**
     * 将一行单元格数据转换为终端实体
     *
     * @param fieldValues 单元格的值，依次为终端型号、终端编号、SIM卡号、IMEI、安全芯片ID
     * @param lineNumber  excel 中的行号
     */
    @NotNull
    private TerminalDto convertTerminal(List<Object> fieldValues, Integer lineNumber) {
        try {
            TerminalDto terminalDto = new TerminalDto();
            int size = fieldValues.size();
            if (size > 0) {
                String terminalModel = fieldValues.get(0).toString();
                terminalDto.setTerminalModelName(terminalModel);
            }

            if (size > 1) {
                String did = fieldValues.get(1).toString();
                terminalDto.setDid(did);
            }

            if (size > 2) {
                String sim = fieldValues.get(2).toString();
                terminalDto.setSimCard(sim);
            }

            if (size > 3) {
                String imei = fieldValues.get(3).toString();
                terminalDto.setImei(imei);
            }

            if(size > 4) {
                String chipId = fieldValues.get(4).toString();
                terminalDto.setSecurityChipId(chipId);
            }

            terminalDto.setLineNumber(lineNumber);
            return terminalDto;
        } catch (Exception e) {
            e.printStackTrace();
            throw new BizException(BizExceptionEnum.FILE_FORMATTER_ERROR);
        }
    }


    /**
     * Writes the rejected rows, each with its message, to a new xlsx file under the template
     * titles, uploads it and returns the stored path; null when nothing was rejected.
     */
    private String exportInvalidData(List<TerminalDto> invalidList) {
        if (invalidList == null || invalidList.isEmpty()) {
            return null;
        }
        File file = FileUtil.createExcelFile();
        ExcelWriter writer = ExcelUtil.getWriter(true);
        writer.setDestFile(file);
        templateInvalidHeaderAlias(writer);
        List<InvalidTerminalDto> rows = new ArrayList<>();
        for (TerminalDto terminalDto: invalidList) {
            InvalidTerminalDto invalidTerminalDto = new InvalidTerminalDto();
            // Copied by matching property names into InvalidTerminalDto, the bean written to the
            // sheet.
            BeanUtils.copyProperties(terminalDto, invalidTerminalDto);
            rows.add(invalidTerminalDto);
        }
        writer.write(rows);
        writer.flush();
        writer.close();
        OSSResult ossResult = ossService.uploadExcel(file);
        return ossResult.getFilePath();
    }
}
