/*
 * Exposes CAN data export as two POST endpoints under /canData, each delegating to
 * ExportCanDataService and wrapping what the service returns in a Result. The export call adds the
 * caller's user id from the shared RequestContext. The progress lookup passes only its validated
 * body, so whatever identifies the export must arrive in that body.
 */
package uml.tech.bigdata.datafileexchange.controller;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import uml.tech.bigdata.datafileexchange.config.RequestContext;
import uml.tech.bigdata.datafileexchange.pojo.param.ExportCanParam;
import uml.tech.bigdata.datafileexchange.pojo.param.ExportProgressParam;
import uml.tech.bigdata.datafileexchange.pojo.result.ExportProgressResult;
import uml.tech.bigdata.datafileexchange.pojo.result.PrepareExportResult;
import uml.tech.bigdata.datafileexchange.pojo.result.Result;
import uml.tech.bigdata.datafileexchange.service.ExportCanDataService;

@RestController
@CrossOrigin
@RequestMapping("/canData")
public class CanInfoController {
    private final ExportCanDataService exportCanDataService;
    private final RequestContext requestContext;

    public CanInfoController(ExportCanDataService exportCanDataService, RequestContext requestContext) {
        this.exportCanDataService = exportCanDataService;
        this.requestContext = requestContext;
    }

    @PostMapping("export")
    public Result<PrepareExportResult> export(@RequestBody @Validated ExportCanParam param) {
        // The user id comes from the header info held by RequestContext, not from ExportCanParam.
        // The service returns a PrepareExportResult rather than the ExportResult used by the other
        // export endpoints.
        PrepareExportResult prepareExportResult = exportCanDataService.export(requestContext.get().getUserId(), param);
        return new Result<PrepareExportResult>().setData(prepareExportResult);
    }

    @PostMapping("getExportProgress")
    public Result<ExportProgressResult> getExportProgress(@RequestBody @Validated ExportProgressParam param) {
        // No header info is passed here, so the service sees only the fields of
        // ExportProgressParam.
        ExportProgressResult exportProgressResult = exportCanDataService.getExportProgress(param);
        return new Result<ExportProgressResult>().setData(exportProgressResult);
    }
}
