/*
 * Exposes one export endpoint that hands the caller's user id, read from the shared
 * RequestContext, and the ExportVehicleLastLocationParam body to
 * VehicleDistributionService.exportLastLocation, then wraps the returned ExportResult in a Result.
 */
package uml.tech.bigdata.datafileexchange.controller;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import uml.tech.bigdata.datafileexchange.config.RequestContext;
import uml.tech.bigdata.datafileexchange.pojo.param.ExportVehicleLastLocationParam;
import uml.tech.bigdata.datafileexchange.pojo.param.HeaderInfo;
import uml.tech.bigdata.datafileexchange.pojo.result.ExportResult;
import uml.tech.bigdata.datafileexchange.pojo.result.Result;
import uml.tech.bigdata.datafileexchange.service.VehicleDistributionService;

@RestController
@RequestMapping("vehicleDistribution")
public class VehicleDistributionController {
    private final VehicleDistributionService vehicleDistributionService;
    private final RequestContext requestContext;

    public VehicleDistributionController(VehicleDistributionService vehicleDistributionService, RequestContext requestContext) {
        this.vehicleDistributionService = vehicleDistributionService;
        this.requestContext = requestContext;
    }

    @RequestMapping("exportLastLocation")
    public Result<ExportResult> exportLastLocation(@RequestBody ExportVehicleLastLocationParam exportVehicleLastLocationParam) {
        HeaderInfo headerInfo = requestContext.get();
        ExportResult exportResult = vehicleDistributionService.exportLastLocation(headerInfo.getUserId(), exportVehicleLastLocationParam);
        return new Result<ExportResult>().setData(exportResult);
    }
}
