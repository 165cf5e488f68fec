/*
 * Catalogue of business error codes with their default messages. BizException copies both values
 * when built, and GlobalExceptionHandler returns them to the caller.
 */
package uml.tech.bigdata.datafileexchange.config;

/**
 * 业务异常：errorCode 为返回给调用方的 status，message 为错误信息
 */
public enum BizExceptionEnum {
    /**
     * Codes are grouped by leading digit: 1xxx for parameters and remote calls, 2xxx for files,
     * 3xxx for exports and 4xxx for vehicle models.
     */
    PARAM_INVALID(1001, "参数错误"),
    INVOKE_ERROR(1002, "调用服务失败"),
    FILE_CREATE_ERROR(2001, "文件创建失败"),
    FILE_FORMATTER_ERROR(2002, "文件格式错误"),
    OSS_SERVICE_ERROR(2003, "文件上传失败"),
    FILE_DOWNLOAD_ERROR(2004, "文件下载失败"),
    EXPORT_NO_DATA(3001, "没有可导出的数据"),
    EXPORT_ERROR(3002, "导出失败"),
    NO_COLUMN_CHECKED(3003, "请选择导出的列"),
    EXPORT_CAN_ERROR(3004, "CAN数据导出失败"),
    EXPORT_CAN_NO_DATA(3005, "没有可导出的CAN数据"),
    VEHICLE_MODEL_NOT_EXIST(4001, "车型不存在");

    public int errorCode;
    public String message;

    BizExceptionEnum(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }
}
