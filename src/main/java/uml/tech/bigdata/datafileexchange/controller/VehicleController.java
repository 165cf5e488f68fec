/*
 * Serves vehicle import templates, imports and exports as POST endpoints under /vehicle, passing
 * each request to VehicleExchangeService and wrapping what it returns in a Result. Header info
 * from the shared RequestContext supplies the root org id for templates and the user id for
 * confirm and export. The body supplies the vehicle model id, the target org id and the file URL.
 * There are two template calls: one keyed by root org and vehicle model, and one that takes no
 * request input. prepareImport and confirmImport share VehicleImportParam, and only confirm passes
 * a user id.
 */
package uml.tech.bigdata.datafileexchange.controller;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import uml.tech.bigdata.datafileexchange.config.RequestContext;
import uml.tech.bigdata.datafileexchange.pojo.param.ExportVehicleParam;
import uml.tech.bigdata.datafileexchange.pojo.param.GenerateVehicleTemplateParam;
import uml.tech.bigdata.datafileexchange.pojo.param.GetVehicleImportTemplateParam;
import uml.tech.bigdata.datafileexchange.pojo.param.HeaderInfo;
import uml.tech.bigdata.datafileexchange.pojo.param.VehicleImportParam;
import uml.tech.bigdata.datafileexchange.pojo.result.ExportResult;
import uml.tech.bigdata.datafileexchange.pojo.result.GetImportTemplateResult;
import uml.tech.bigdata.datafileexchange.pojo.result.ImportConfirmResult;
import uml.tech.bigdata.datafileexchange.pojo.result.ImportPrepareResult;
import uml.tech.bigdata.datafileexchange.pojo.result.Result;
import uml.tech.bigdata.datafileexchange.pojo.result.VehicleDto;
import uml.tech.bigdata.datafileexchange.service.VehicleExchangeService;

@RestController
@CrossOrigin
@RequestMapping("/vehicle")
public class VehicleController {

    private final VehicleExchangeService vehicleExchangeService;
    private final RequestContext requestContext;

    public VehicleController(VehicleExchangeService vehicleExchangeService, RequestContext requestContext) {
        this.vehicleExchangeService = vehicleExchangeService;
        this.requestContext = requestContext;
    }

    @PostMapping("getImportTemplate")
    public Result<GetImportTemplateResult> getImportTemplate(@RequestBody @Validated GetVehicleImportTemplateParam param) {
        HeaderInfo headerInfo = requestContext.get();
        // The template is keyed by two values from different sources: the root org id from the
        // headers and the vehicle model id from the body.
        GetImportTemplateResult getImportTemplateResult = vehicleExchangeService.getImportTemplate(headerInfo.getRootOrgId(), param.getVehicleModelId());
        return new Result<GetImportTemplateResult>().setData(getImportTemplateResult);
    }

    @PostMapping("getDefaultImportTemplate")
    public Result<GetImportTemplateResult> getDefaultImportTemplate() {
        GetImportTemplateResult getImportTemplateResult = vehicleExchangeService.getDefaultImportTemplate();
        return new Result<GetImportTemplateResult>().setData(getImportTemplateResult);
    }

    @PostMapping("prepareImport")
    public Result<ImportPrepareResult<VehicleDto>> prepareImport(@RequestBody @Validated VehicleImportParam param) {
        // The org id and file URL come straight from the body; no header info is read.
        ImportPrepareResult<VehicleDto> importPrepareResult = vehicleExchangeService.importPrepare(param.getOrgId(), param.getFileUrl());
        return new Result<ImportPrepareResult<VehicleDto>>().setData(importPrepareResult);
    }

    @PostMapping("confirmImport")
    public Result<ImportConfirmResult> confirmImport(@RequestBody @Validated VehicleImportParam param) {
        HeaderInfo headerInfo = requestContext.get();
        // Takes the same inputs as prepareImport plus the user id from the headers.
        ImportConfirmResult result = vehicleExchangeService.importConfirm(param.getOrgId(), headerInfo.getUserId(), param.getFileUrl());
        return new Result<ImportConfirmResult>().setData(result);
    }

    @PostMapping("export")
    public Result<ExportResult> export(@RequestBody @Validated ExportVehicleParam param) {
        HeaderInfo headerInfo = requestContext.get();
        // Passes the header user id and the whole ExportVehicleParam to the service.
        ExportResult exportResult = vehicleExchangeService.export(headerInfo.getUserId(), param);
        return new Result<ExportResult>().setData(exportResult);
    }

    @PostMapping("generateTemplate")
    public Result<ImportConfirmResult> generateTemplate(@RequestBody @Validated GenerateVehicleTemplateParam param) {
        return new Result<ImportConfirmResult>();
    }
}
