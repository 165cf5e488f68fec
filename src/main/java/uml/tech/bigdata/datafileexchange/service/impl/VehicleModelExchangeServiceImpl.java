/*
 * Runs batch import of vehicle models from spreadsheets and picks which blank template to hand out
 * by machine type. importPrepare and importConfirm each read and check the file from scratch.
 * Confirm writes the good rows and, when any were written, clears the root organisation's
 * category-tree cache. Each row is checked against the category tree, fetched once per file,
 * walking from major class to minor class to item to vehicle name. Model names are also checked
 * for repeats within the file. Bad rows are copied into a separate row type and uploaded as a
 * sheet.
 */
package uml.tech.bigdata.datafileexchange.service.impl;

import cn.hutool.core.convert.Convert;
import cn.hutool.poi.excel.ExcelReader;

import java.io.File;
import java.util.ArrayList;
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

import uml.tech.bigdata.datafileexchange.pojo.constants.MachineType;
import uml.tech.bigdata.datafileexchange.pojo.request.VehicleModel;
import uml.tech.bigdata.datafileexchange.pojo.result.CategoryTree;
import uml.tech.bigdata.datafileexchange.pojo.result.DictionaryResult;
import uml.tech.bigdata.datafileexchange.pojo.result.GetImportTemplateResult;
import uml.tech.bigdata.datafileexchange.pojo.result.ImportConfirmResult;
import uml.tech.bigdata.datafileexchange.pojo.result.ImportPrepareResult;
import uml.tech.bigdata.datafileexchange.pojo.result.InvalidVehicleModelDto;
import uml.tech.bigdata.datafileexchange.pojo.result.OSSResult;
import uml.tech.bigdata.datafileexchange.pojo.result.VehicleModelDto;
import uml.tech.bigdata.datafileexchange.service.DictionaryService;
import uml.tech.bigdata.datafileexchange.service.IDBService;
import uml.tech.bigdata.datafileexchange.service.ISysLogService;
import uml.tech.bigdata.datafileexchange.service.OSSService;
import uml.tech.bigdata.datafileexchange.service.RedisService;
import uml.tech.bigdata.datafileexchange.service.VehicleModelExchangeService;
import uml.tech.bigdata.datafileexchange.service.VehicleModelService;
import uml.tech.bigdata.datafileexchange.util.FileUtil;
import uml.tech.bigdata.datafileexchange.util.HuToolExcelUtil;
import uml.tech.bigdata.datafileexchange.validator.ValidatorInterceptor;
import uml.tech.bigdata.datafileexchange.validator.VehicleModelValidator;

/**
 * 车辆型号批量导入相关实现类
 */
@Service
public class VehicleModelExchangeServiceImpl implements VehicleModelExchangeService {
    /**
     * 品类树的层级：大类、小类、品目，品目下为车辆名称
     */
    private static final int VEHICLE_NAME_LEVEL = 3;

    private final IDBService dbService;
    private final OSSService ossService;
    private final VehicleModelService vehicleModelService;
    private final DictionaryService dictionaryService;
    private final RedisService redisService;
    private final ISysLogService sysLogService;
    /**
     * Both template addresses come from configuration; getImportTemplate chooses between them.
     */
    @Value("${oss.excel.vehicleModel.agricultureImportTemplateUrl}")
    private String agricultureImportTemplateUrl;
    @Value("${oss.excel.vehicleModel.engineeringImportTemplateUrl}")
    private String engineeringImportTemplateUrl;

    public VehicleModelExchangeServiceImpl(IDBService dbService, OSSService ossService, VehicleModelService vehicleModelService,
                                           DictionaryService dictionaryService, RedisService redisService, ISysLogService sysLogService) {
        this.dbService = dbService;
        this.ossService = ossService;
        this.vehicleModelService = vehicleModelService;
        this.dictionaryService = dictionaryService;
        this.redisService = redisService;
        this.sysLogService = sysLogService;
    }

    /**
     * 导入车辆型号准备
     */
    @Override
    public ImportPrepareResult<VehicleModelDto> importPrepare(Integer machineType, String fileUrl) {
        File file = FileUtil.createFile(fileUrl);
        List<VehicleModelDto> validList = new LinkedList<>();
        List<VehicleModelDto> invalidList = new LinkedList<>();
        // Org and user are null in this pass, and nothing is written.
        parseExcel(machineType, null, null, file, validList, invalidList);
        return ImportPrepareResult.of(validList.size(), invalidList, exportInvalidData(invalidList));
    }

    /**
     * 导入到数据库，并清除根组织机构的品类树缓存
     */
    @Override
    public ImportConfirmResult importConfirm(Long rootOrgId, Long userId, Integer machineType, String fileUrl) {
        File file = FileUtil.createFile(fileUrl);
        List<VehicleModelDto> validList = new LinkedList<>();
        List<VehicleModelDto> invalidList = new LinkedList<>();
        // The root organisation ID becomes each row's orgId.
        parseExcel(machineType, rootOrgId, userId, file, validList, invalidList);
        if (!validList.isEmpty()) {
            dbService.batchAddVehicleModel(new ArrayList<>(validList));
            // The organisation's cached category tree is dropped only when models were actually
            // added.
            redisService.clearCategoryTree(rootOrgId);
        }

        ImportConfirmResult result = new ImportConfirmResult();
        result.setSize(validList.size());
        // Logged even when no row was valid.
        sysLogService.importVehicleModelLog(result);
        return result;
    }

    @Override
    public GetImportTemplateResult getImportTemplate(Long rootOrgId, Integer machineType) {
        GetImportTemplateResult getImportTemplateResult = new GetImportTemplateResult();
        // Calling equals on the constant is null-safe: a null or any non-engineering machine type
        // gets the agriculture template.
        boolean engineering = Integer.valueOf(MachineType.ENGINEERING.type).equals(machineType);
        getImportTemplateResult.setTemplateUrl(engineering ? engineeringImportTemplateUrl : agricultureImportTemplateUrl);
        return getImportTemplateResult;
    }

    /**
     * 解析 excel 文件
     *
     * @param file 本地文件
     */
    private void parseExcel(Integer machineType, Long orgId, Long userId, File file,
                            List<VehicleModelDto> validList, List<VehicleModelDto> invalidList) {
        ExcelReader reader = HuToolExcelUtil.getReader(file);
        // Index 0 is the header row and is skipped.
        List<List<Object>> rows = reader.read(1, reader.getRowCount());
        reader.close();
        // The local file is deleted before checking begins.
        file.delete();
        // Dictionaries are loaded once per file and keyed by display label, because the sheet
        // holds names such as an energy type's label, not its code.
        Map<String, String> energyTypes = valuesByLabel(dictionaryService.listEnergyType());
        Map<String, String> emissionTypes = valuesByLabel(dictionaryService.listEmissionType());
        // Built per file: the category tree is fetched once, and the model-name set spans only
        // this file.
        VehicleModelValidator vehicleModelValidator = generateVehicleModelValidator();
        // 2 is the first data row's 1-based position under the header.
        int lineNumber = 2;
        for (List<Object> row : rows) {
            VehicleModelDto vehicleModelDto = convertVehicleModel(row, lineNumber++, energyTypes, emissionTypes);
            // machineType comes from the request, not the sheet, and is the same for every row.
            vehicleModelDto.setMachineType(machineType);
            vehicleModelDto.setOrgId(orgId);
            vehicleModelDto.setUserId(userId);
            if (vehicleModelValidator.validate(vehicleModelDto)) {
                validList.add(vehicleModelDto);
            } else {
                vehicleModelDto.setMessage(vehicleModelValidator.getMessage());
                invalidList.add(vehicleModelDto);
            }
        }
    }

    /**
     * Builds a label-to-value map. A null list gives an empty map, and a repeated label keeps the
     * later value.
     */
    private Map<String, String> valuesByLabel(List<DictionaryResult> dictionaryResults) {
        Map<String, String> values = new HashMap<>();
        if (dictionaryResults != null) {
            for (DictionaryResult dictionaryResult : dictionaryResults) {
                values.put(dictionaryResult.getLabel(), dictionaryResult.getValue());
            }
        }
        return values;
    }

    private VehicleModelValidator generateVehicleModelValidator() {
        VehicleModelValidator vehicleModelValidator = new VehicleModelValidator();
        List<CategoryTree> categoryTree = vehicleModelService.listCategoryTree();
        // Levels 0, 1 and 2 check the major class, minor class and item codes; level 3 checks the
        // vehicle name. Only the shallowest broken level fails, because deeper checks pass when an
        // ancestor is missing.
        vehicleModelValidator.addInterceptor(createCategoryValidator(categoryTree, 0, VehicleModelValidator.InvalidMessage.CATEGORY_A_CODE_INVALID));
        vehicleModelValidator.addInterceptor(createCategoryValidator(categoryTree, 1, VehicleModelValidator.InvalidMessage.CATEGORY_B_CODE_INVALID));
        vehicleModelValidator.addInterceptor(createCategoryValidator(categoryTree, 2, VehicleModelValidator.InvalidMessage.CATEGORY_C_CODE_INVALID));
        vehicleModelValidator.addInterceptor(createCategoryValidator(categoryTree, VEHICLE_NAME_LEVEL, VehicleModelValidator.InvalidMessage.VEHICLE_NAME_INVALID));

        Set<String> vehicleModelNames = new HashSet<>();
        // Model names are checked only for repeats within the file, not against saved models; a
        // blank name passes.
        vehicleModelValidator.addInterceptor(ValidatorInterceptor.of(
                vehicleModel -> !StringUtils.hasText(vehicleModel.getVehicleModel()) || vehicleModelNames.add(vehicleModel.getVehicleModel()),
                () -> VehicleModelValidator.InvalidMessage.CATEGORY_MODEL_EXISTS.message));
        return vehicleModelValidator;
    }

    /**
     * 检查品类树第 level 层是否有该行的编码（车辆名称层按名称）；上一层未找到时由上一层的检查报告
     */
    private ValidatorInterceptor<VehicleModel> createCategoryValidator(List<CategoryTree> categoryTree, int level,
                                                                        VehicleModelValidator.InvalidMessage invalidMessage) {
        // Array index lines up with tree depth; index 3 is the vehicle name.
        return ValidatorInterceptor.of(vehicleModel -> {
            String[] path = {vehicleModel.getCategoryACode(), vehicleModel.getCategoryBCode(),
                    vehicleModel.getCategoryCCode(), vehicleModel.getVehicleName()};
            List<CategoryTree> nodes = categoryTree;
            // Walks down through the levels above the checked one, matching by code. At level 0
            // the loop does not run and the whole tree is searched.
            for (int i = 0; i < level; i++) {
                CategoryTree parent = findNode(nodes, path[i], false);
                if (parent == null) {
                    // A missing ancestor passes here because the shallower check already fails the
                    // row. Example: A is found but B is not under A. The level-1 check fails,
                    // while the level-2 and level-3 checks return true at i = 1.
                    return true;
                }
                nodes = parent.getChildren();
            }
            // A blank value at this level passes. Only the vehicle-name level matches on node
            // name; the three code levels match on code.
            return !StringUtils.hasText(path[level]) || findNode(nodes, path[level], level == VEHICLE_NAME_LEVEL) != null;
        }, () -> invalidMessage.message);
    }

    /**
     * Linear search that returns the first match; a null list or a null key gives null.
     */
    private CategoryTree findNode(List<CategoryTree> nodes, String key, boolean byName) {
        if (nodes == null || key == null) {
            return null;
        }
        for (CategoryTree node : nodes) {
            if (key.equals(byName ? node.getName() : node.getCode())) {
                return node;
            }
        }
        return null;
    }

    /**
     * 将一行单元格数据转换为车辆型号实体
     *
     * @param fieldValues 单元格的值，依次为大类、小类、品目编码，大类、小类、品目名称，车辆名称、车型名称、排放标准、能源类型
     * @param lineNumber  excel 中的行号
     */
    private VehicleModelDto convertVehicleModel(List<Object> fieldValues, Integer lineNumber,
                                                Map<String, String> energyTypes, Map<String, String> emissionTypes) {
        VehicleModelDto vehicleModelDto = new VehicleModelDto();
        // Indexes 0 to 9 follow the same order as the headers exportInvalidData writes.
        vehicleModelDto.setCategoryACode(HuToolExcelUtil.cellText(fieldValues, 0));
        vehicleModelDto.setCategoryBCode(HuToolExcelUtil.cellText(fieldValues, 1));
        vehicleModelDto.setCategoryCCode(HuToolExcelUtil.cellText(fieldValues, 2));
        vehicleModelDto.setCategoryAName(HuToolExcelUtil.cellText(fieldValues, 3));
        vehicleModelDto.setCategoryBName(HuToolExcelUtil.cellText(fieldValues, 4));
        vehicleModelDto.setCategoryCName(HuToolExcelUtil.cellText(fieldValues, 5));
        vehicleModelDto.setVehicleName(HuToolExcelUtil.cellText(fieldValues, 6));
        vehicleModelDto.setVehicleModel(HuToolExcelUtil.cellText(fieldValues, 7));
        vehicleModelDto.setEmissionStandardName(HuToolExcelUtil.cellText(fieldValues, 8));
        // The sheet holds the label, which is mapped to its dictionary value and converted with
        // Convert.toInt. An unknown label finds no value and leaves the code null, while the name
        // is kept for the error sheet.
        vehicleModelDto.setEmissionStandard(Convert.toInt(emissionTypes.get(vehicleModelDto.getEmissionStandardName())));
        vehicleModelDto.setEnergyName(HuToolExcelUtil.cellText(fieldValues, 9));
        // Same mapping for the energy type, from column 9.
        vehicleModelDto.setEnergyType(Convert.toInt(energyTypes.get(vehicleModelDto.getEnergyName())));
        vehicleModelDto.setLineNumber(lineNumber);
        return vehicleModelDto;
    }

    private String exportInvalidData(List<VehicleModelDto> invalidList) {
        // Returns null without creating a file when every row passed.
        if (invalidList.isEmpty()) {
            return null;
        }
        List<InvalidVehicleModelDto> rows = new ArrayList<>();
        for (VehicleModelDto vehicleModelDto : invalidList) {
            InvalidVehicleModelDto invalidVehicleModelDto = new InvalidVehicleModelDto();
            // Copies same-named properties onto the export row type.
            BeanUtils.copyProperties(vehicleModelDto, invalidVehicleModelDto);
            rows.add(invalidVehicleModelDto);
        }
        // Ordered like import columns 0 to 9, with the message as an extra last column.
        Map<String, String> headerAlias = new LinkedHashMap<>();
        headerAlias.put("categoryACode", "大类编码");
        headerAlias.put("categoryBCode", "小类编码");
        headerAlias.put("categoryCCode", "品目编码");
        headerAlias.put("categoryAName", "大类名称");
        headerAlias.put("categoryBName", "小类名称");
        headerAlias.put("categoryCName", "品目名称");
        headerAlias.put("vehicleName", "车辆名称");
        headerAlias.put("vehicleModel", "车型名称");
        headerAlias.put("emissionStandardName", "排放标准");
        headerAlias.put("energyName", "能源类型");
        headerAlias.put("message", "异常信息");
        File file = HuToolExcelUtil.writeExcel(FileUtil.createExcelFile(), headerAlias, rows);
        // The uploaded file's path is returned as the address of the bad-rows sheet.
        OSSResult ossResult = ossService.uploadExcel(file);
        return ossResult.getFilePath();
    }
}
