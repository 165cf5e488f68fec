/*
 * Exports a user's vehicle last-location records to an Excel file, uploads the file and returns
 * its URL. The public export method copies the request parameters and user id into a database
 * request, then hands the rows to exportVehicles. Each row is converted into an export row with a
 * map link and an online/offline label. The rows are then written to an xlsx file with Chinese
 * column headers, and the file is uploaded through the OSS service. Both services are supplied
 * through the constructor and are not changed after construction.
 */
package uml.tech.bigdata.datafileexchange.service.impl;

import cn.hutool.poi.excel.ExcelUtil;
import cn.hutool.poi.excel.ExcelWriter;

import java.io.File;
import java.text.MessageFormat;
import java.util.LinkedList;
import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

import uml.tech.bigdata.datafileexchange.config.BizException;
import uml.tech.bigdata.datafileexchange.config.BizExceptionEnum;
import uml.tech.bigdata.datafileexchange.pojo.param.ExportVehicleLastLocationParam;
import uml.tech.bigdata.datafileexchange.pojo.request.ExportVehicleLastLocationReq;
import uml.tech.bigdata.datafileexchange.pojo.result.ExportResult;
import uml.tech.bigdata.datafileexchange.pojo.result.ExportVehicleLastLocationDto;
import uml.tech.bigdata.datafileexchange.pojo.result.OSSResult;
import uml.tech.bigdata.datafileexchange.pojo.result.VehicleDistributionLocationDto;
import uml.tech.bigdata.datafileexchange.service.IDBService;
import uml.tech.bigdata.datafileexchange.service.OSSService;
import uml.tech.bigdata.datafileexchange.service.VehicleDistributionService;
import uml.tech.bigdata.datafileexchange.util.FileUtil;

/**
 * 车辆分布事项接口实现
 */
@Service
public class VehicleDistributionServiceImpl implements VehicleDistributionService {

    /**
     * Source of the last-location rows; the OSS service below stores the finished file.
     */
    private IDBService dbService;
    private OSSService ossService;

    public VehicleDistributionServiceImpl(IDBService dbService,OSSService ossService) {
        this.dbService = dbService;
        this.ossService = ossService;
    }


    /**
     * Copies matching properties from the parameter object into the request and then sets the user
     * id, so an id inside the parameter cannot override the caller's. An empty or null query
     * result raises EXPORT_NO_DATA instead of producing an empty file.
     */
    @Override
    public ExportResult exportLastLocation(Long userId, ExportVehicleLastLocationParam lastLocationParam) {
        ExportVehicleLastLocationReq exportVehicleLastLocationReq = new ExportVehicleLastLocationReq();
        BeanUtils.copyProperties(lastLocationParam,exportVehicleLastLocationReq);
        exportVehicleLastLocationReq.setUserId(userId);
        List<VehicleDistributionLocationDto> vehicleDistributionLocationDtos = dbService.exportVehicleLastLocation(exportVehicleLastLocationReq);
        if (vehicleDistributionLocationDtos == null || vehicleDistributionLocationDtos.isEmpty()){
            throw new BizException(BizExceptionEnum.EXPORT_NO_DATA);
        }
        return  exportVehicles(vehicleDistributionLocationDtos);

    }

    private ExportResult exportVehicles(List<VehicleDistributionLocationDto> vehicles) {

        // The list is converted before any file is created, so a failing conversion leaves no file
        // behind.
        List<ExportVehicleLastLocationDto> exportVehicleDtoList = convertToExportDto(vehicles);

        // 生成文件
        File file = FileUtil.createExcelFile();
        // true selects the xlsx format; the destination file must be set before writing.
        ExcelWriter excelWriter = ExcelUtil.getWriter(true);
        excelWriter.setDestFile(file);
        // 设置导出表头
        headerAlias(excelWriter);
        // cover head 是否需要写入表头
        excelWriter.write(exportVehicleDtoList,true);
        // The flush and close must run before the upload, otherwise the uploaded file may be
        // incomplete.
        excelWriter.flush();
        excelWriter.close();


        // 上传文件
        OSSResult ossResult = ossService.uploadExcel(file);
        // Only the uploaded file path is returned to the caller.
        ExportResult exportResult = new ExportResult();
        exportResult.setFileUrl(ossResult.getFilePath());

        // 返回数据
        return exportResult;


    }

    /**
     * 设置表头
     * @param excelWriter
     */
    private void headerAlias(ExcelWriter excelWriter) {
        // Maps each export DTO property to its column title; the aliases must be registered before
        // write() emits the header row.
        excelWriter.addHeaderAlias("region", "区域");
        excelWriter.addHeaderAlias("lpn", "车牌号");
        excelWriter.addHeaderAlias("vehicleModelName", "车型");
        excelWriter.addHeaderAlias("vin", "VIN");
        excelWriter.addHeaderAlias("did", "终端编号");
        excelWriter.addHeaderAlias("orgName", "组织机构");
        excelWriter.addHeaderAlias("gpsTime", "定位时间");
        excelWriter.addHeaderAlias("onlineStatus", "在线状态");
        excelWriter.addHeaderAlias("address", "详细位置");
    }

    /**
     * 转化为导出model
     * @param vehicleDistributionLocationDtoList
     * @return
     */
    private List<ExportVehicleLastLocationDto>  convertToExportDto(List<VehicleDistributionLocationDto> vehicleDistributionLocationDtoList){

        // Rows keep the database order, and each is appended at the end.
        List<ExportVehicleLastLocationDto> lastLocationDtoList = new LinkedList<>();
        for (VehicleDistributionLocationDto vehicleDistributionLocationDto : vehicleDistributionLocationDtoList) {
            ExportVehicleLastLocationDto lastLocationDto = new ExportVehicleLastLocationDto();
            BeanUtils.copyProperties(vehicleDistributionLocationDto,lastLocationDto);
            assembleAddress(lastLocationDto,vehicleDistributionLocationDto.getLat(),vehicleDistributionLocationDto.getLon());
            transferOnlineStatus(lastLocationDto,vehicleDistributionLocationDto.getOnlineStatus());
            lastLocationDtoList.add(lastLocationDto);

        }
        return lastLocationDtoList;
    }

    /**
     * 转化在线状态
     * @param lastLocationDto
     * @param onlineStatus
     */
    private void transferOnlineStatus(ExportVehicleLastLocationDto lastLocationDto,Integer onlineStatus) {
        // A null status or any value below 1 counts as offline. For example, 0 or null gives 下线,
        // while 1 or 2 gives 在线.
        if(onlineStatus==null || onlineStatus<1){
            lastLocationDto.setOnlineStatus("下线");
        }else {
            lastLocationDto.setOnlineStatus("在线");
        }

    }

    /**
     * 拼接百度地图详细位置链接
     * @param lastLocationDto
     * @param lat
     * @param lon
     */
    private void assembleAddress(ExportVehicleLastLocationDto lastLocationDto,double lat, double lon) {
        // Placeholder {0} takes the longitude and {1} the latitude, so the order of the format
        // arguments matters.
        String templateUrl = "https://map.baidu.com/poi/address/@{0},{1},11.17z?uid=fb2d3ed2eabe2cbec4f50d39&info_merge=1&isBizPoi=false&ugc_type=3&ugc_ver=1&device_ratio=1&compat=1&pcevaname=pc4.1&querytype=detailConInfo&da_src=shareurl";
        // Both coordinates are scaled by 10000 before formatting. For example, a latitude of 31.2
        // becomes 312000.0, and String.valueOf keeps the trailing ".0".
        lat = lat * 10000;
        lon = lon * 10000;
        // 以字符串传入，避免数字格式化时插入千位分隔逗号
        lastLocationDto.setAddress(MessageFormat.format(templateUrl, String.valueOf(lon), String.valueOf(lat)));
    }
}
