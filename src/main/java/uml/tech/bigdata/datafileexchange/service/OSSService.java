package uml.tech.bigdata.datafileexchange.service;

import java.io.File;

import uml.tech.bigdata.datafileexchange.pojo.result.OSSResult;

/**
 * The second upload keeps the file's original name; the first makes no such promise.
 * Both delete the local file once the upload has ended, also when it failed.
 */
public interface OSSService {

    /**
     * 上传Excel文件到对象存储
     * @param file
     * @return
     */
    OSSResult uploadExcel(File file);

    /**
     * 上传Excel文件到对象存储，保持文件原名
     * @param file
     * @return
     */
    OSSResult uploadExcelKeepOriginalName(File file);
}
