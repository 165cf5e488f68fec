/*
 * Exposes one MinIO client bean, built from the endpoint and credentials under the oss.minio
 * configuration keys, for other components to inject.
 */
package uml.tech.bigdata.datafileexchange.config;

import io.minio.MinioClient;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class MinioConfiguration {
    @Value("${oss.minio.endpoint}")
    private String endpoint;
    @Value("${oss.minio.accessKey}")
    private String accessKey;
    @Value("${oss.minio.secretKey}")
    private String secretKey;

    @Bean
    public MinioClient minioClient() {
        // Startup fails if any of the three properties is unresolved, because none of the @Value
        // placeholders has a default.
        return MinioClient.builder().endpoint(endpoint).credentials(accessKey, secretKey).build();
    }
}
