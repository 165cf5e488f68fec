/*
 * Handles terminal import and export as POST endpoints under /terminal, each passing straight
 * through to TerminalExchangeService and wrapping the service result in a Result. Values come from
 * two sources: the root org id and user id are read from the header info in the shared
 * RequestContext, while the target org id and file URL for imports come from the request body.
 * prepareImport and confirmImport take the same TerminalImportParam, so a client can send one body
 * to both; only confirm also passes the user id.
 */
package uml.tech.bigdata.datafileexchange.controller;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import uml.tech.bigdata.datafileexchange.config.RequestContext;
import uml.tech.bigdata.datafileexchange.pojo.param.ExportTerminalParam;
import uml.tech.bigdata.datafileexchange.pojo.param.GetTerminalImportTemplateParam;
import uml.tech.bigdata.datafileexchange.pojo.param.HeaderInfo;
import uml.tech.bigdata.datafileexchange.pojo.param.TerminalImportParam;
import uml.tech.bigdata.datafileexchange.pojo.result.ExportResult;
import uml.tech.bigdata.datafileexchange.pojo.result.GetImportTemplateResult;
import uml.tech.bigdata.datafileexchange.pojo.result.ImportConfirmResult;
import uml.tech.bigdata.datafileexchange.pojo.result.ImportPrepareResult;
import uml.tech.bigdata.datafileexchange.pojo.result.Result;
import uml.tech.bigdata.datafileexchange.pojo.result.TerminalDto;
import uml.tech.bigdata.datafileexchange.service.TerminalExchangeService;

@RestController
@CrossOrigin
@RequestMapping("/terminal")
public class TerminalController {
    private final TerminalExchangeService terminalExchangeService;
    private final RequestContext requestContext;

    public TerminalController(TerminalExchangeService terminalExchangeService, RequestContext requestContext) {
        this.terminalExchangeService = terminalExchangeService;
        this.requestContext = requestContext;
    }

    @PostMapping("getImportTemplate")
    public Result<GetImportTemplateResult> getImportTemplate(@RequestBody @Validated GetTerminalImportTemplateParam param){
        // The template depends only on the root org id from the headers; no field of the validated
        // GetTerminalImportTemplateParam is passed to the service.
        HeaderInfo headerInfo = requestContext.get();
        GetImportTemplateResult getImportTemplateResult = terminalExchangeService.getImportTemplate(headerInfo.getRootOrgId());
        return new Result<GetImportTemplateResult>().setData(getImportTemplateResult);
    }

    @PostMapping("prepareImport")
    public Result<ImportPrepareResult<TerminalDto>> prepareImport(@RequestBody @Validated TerminalImportParam param){
        // No header info is read here: the org id and file URL are both taken from the body as
        // given.
        ImportPrepareResult<TerminalDto> importPrepareResult = terminalExchangeService.importPrepare(param.getOrgId(), param.getFileUrl());
        return new Result<ImportPrepareResult<TerminalDto>>().setData(importPrepareResult);
    }

    @PostMapping("confirmImport")
    public Result<ImportConfirmResult> confirmImport(@RequestBody @Validated TerminalImportParam param){
        HeaderInfo headerInfo = requestContext.get();
        // Takes the same org id and file URL as prepareImport, plus the user id from the headers,
        // which prepareImport does not receive.
        ImportConfirmResult result = terminalExchangeService.importConfirm(param.getOrgId(), headerInfo.getUserId(), param.getFileUrl());
        return new Result<ImportConfirmResult>().setData(result);
    }

    @PostMapping("export")
    public Result<ExportResult> export(@RequestBody @Validated ExportTerminalParam param) {
        HeaderInfo headerInfo = requestContext.get();
        // Passes the header user id together with the whole ExportTerminalParam, leaving the
        // service to pick the fields it uses.
        ExportResult exportResult = terminalExchangeService.export(headerInfo.getUserId(), param);
        return new Result<ExportResult>().setData(exportResult);
    }

}
