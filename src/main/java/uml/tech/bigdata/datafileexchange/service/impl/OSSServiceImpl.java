/*
 * Uploads a local file to the MinIO bucket datafileexchange and returns a path built from the
 * configured endpoint. The two public entry points differ only in the object name: one makes a
 * random name that keeps the file extension, the other reuses the file's own name. Both go through
 * upload, which deletes the local file whether or not the upload succeeds. Both turn any failure
 * into a BizException with OSS_SERVICE_ERROR.
 */
package uml.tech.bigdata.datafileexchange.service.impl;

import cn.hutool.core.io.FileUtil;

import io.minio.MinioClient;
import io.minio.UploadObjectArgs;
import io.minio.errors.ErrorResponseException;
import io.minio.errors.InsufficientDataException;
import io.minio.errors.InternalException;
import io.minio.errors.InvalidResponseException;
import io.minio.errors.ServerException;
import io.minio.errors.XmlParserException;

import java.io.File;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

import uml.tech.bigdata.datafileexchange.config.BizException;
import uml.tech.bigdata.datafileexchange.config.BizExceptionEnum;
import uml.tech.bigdata.datafileexchange.pojo.result.OSSResult;
import uml.tech.bigdata.datafileexchange.service.OSSService;

@Service
public class OSSServiceImpl implements OSSService {
    @Value("${oss.minio.endpoint}")
    private String endpoint;

    private MinioClient minioClient;

    public OSSServiceImpl(MinioClient minioClient) {
        this.minioClient = minioClient;
    }

    @Override
    public OSSResult uploadExcel(File file) {
        OSSResult ossResult = null;
        try {
            // A random UUID with its hyphens removed gives 32 hex characters, then a dot and the
            // extension follow, so report.xlsx becomes 32 hex characters plus .xlsx.
            String name = UUID.randomUUID().toString().replaceAll("-", "") + "." +
                    FileUtil.extName(file);

            ossResult = upload(file, name);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // ossResult stays null only when an exception was caught above, because upload either
        // returns an object or throws.
        if (ossResult == null) {
            throw new BizException(BizExceptionEnum.OSS_SERVICE_ERROR);
        }

        return ossResult;
    }

    @NotNull
    private OSSResult upload(File file, String name) throws IOException, ErrorResponseException, InsufficientDataException, InternalException, InvalidKeyException, InvalidResponseException, NoSuchAlgorithmException, ServerException, XmlParserException {
        UploadObjectArgs uploadObjectArgs = UploadObjectArgs.builder().bucket("datafileexchange")
                .object(name).filename(file.getAbsolutePath()).build();
        try {
            minioClient.uploadObject(uploadObjectArgs);
        } finally {
            // 本地文件只为上传而生成，上传后（含失败）删除
            file.delete();
        }

        OSSResult ossResult = new OSSResult();
        // With endpoint E and object name N, the path is E/datafileexchange/N, which matches the
        // bucket set above.
        ossResult.setFilePath(endpoint + "/datafileexchange/" + name);
        return ossResult;
    }

    @Override
    public OSSResult uploadExcelKeepOriginalName(File file) {
        try {
            // Files that share a name map to the same object key in the bucket.
            return upload(file, file.getName());
        } catch (Exception e) {
            e.printStackTrace();
            throw new BizException(BizExceptionEnum.OSS_SERVICE_ERROR);
        }
    }
}
