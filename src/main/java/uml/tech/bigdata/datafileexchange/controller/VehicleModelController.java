/*
 * Handles vehicle model import as POST endpoints under /vehicleModel, delegating to
 * VehicleModelExchangeService and wrapping each result in a Result. Unlike the other import
 * controllers, the scope comes wholly from the header info in the shared RequestContext: the
 * machine type drives template, prepare and confirm, and the root org id drives template and
 * confirm. Only the file URL is taken from the body. prepareVehicleModel and confirmVehicleModel
 * share VehicleModelImportParam.
 */
package uml.tech.bigdata.datafileexchange.controller;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import uml.tech.bigdata.datafileexchange.config.RequestContext;
import uml.tech.bigdata.datafileexchange.pojo.param.GetVehicleModelImportTemplateParam;
import uml.tech.bigdata.datafileexchange.pojo.param.HeaderInfo;
import uml.tech.bigdata.datafileexchange.pojo.param.VehicleModelImportParam;
import uml.tech.bigdata.datafileexchange.pojo.result.GetImportTemplateResult;
import uml.tech.bigdata.datafileexchange.pojo.result.ImportConfirmResult;
import uml.tech.bigdata.datafileexchange.pojo.result.ImportPrepareResult;
import uml.tech.bigdata.datafileexchange.pojo.result.Result;
import uml.tech.bigdata.datafileexchange.pojo.result.VehicleModelDto;
import uml.tech.bigdata.datafileexchange.service.VehicleModelExchangeService;

@RestController
@CrossOrigin
@RequestMapping("/vehicleModel")
public class VehicleModelController {
    private final VehicleModelExchangeService vehicleModelExchangeService;
    private final RequestContext requestContext;

    public VehicleModelController(VehicleModelExchangeService vehicleModelExchangeService, RequestContext requestContext) {
        this.vehicleModelExchangeService = vehicleModelExchangeService;
        this.requestContext = requestContext;
    }

    @PostMapping("getImportTemplate")
    public Result<GetImportTemplateResult> getImportTemplate(@RequestBody @Validated GetVehicleModelImportTemplateParam param) {
        HeaderInfo headerInfo = requestContext.get();
        // Both arguments come from the headers; no field of the validated body is passed to the
        // service.
        GetImportTemplateResult getImportTemplateResult = vehicleModelExchangeService.getImportTemplate(headerInfo.getRootOrgId(), headerInfo.getMachineType());
        return new Result<GetImportTemplateResult>().setData(getImportTemplateResult);
    }

    @PostMapping("prepareImport")
    public Result<ImportPrepareResult<VehicleModelDto>> prepareVehicleModel(@RequestBody @Validated VehicleModelImportParam param) {
        HeaderInfo headerInfo = requestContext.get();
        // The machine type comes from the headers and the file URL from the body; no org id or
        // user id is passed at the prepare step.
        ImportPrepareResult<VehicleModelDto> importPrepareResult = vehicleModelExchangeService.importPrepare(headerInfo.getMachineType(), param.getFileUrl());
        return new Result<ImportPrepareResult<VehicleModelDto>>().setData(importPrepareResult);
    }

    @PostMapping("confirmImport")
    public Result<ImportConfirmResult> confirmVehicleModel(@RequestBody @Validated VehicleModelImportParam param) {
        HeaderInfo headerInfo = requestContext.get();
        // Arguments go in the order root org id, user id, machine type, file URL, and all but the
        // last come from the header info.
        ImportConfirmResult result = vehicleModelExchangeService.importConfirm(headerInfo.getRootOrgId(), headerInfo.getUserId(),headerInfo.getMachineType(), param.getFileUrl());
        return new Result<ImportConfirmResult>().setData(result);
    }
}
