package uml.tech.bigdata.datafileexchange;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import cn.hutool.poi.excel.ExcelUtil;
import cn.hutool.poi.excel.ExcelWriter;

import com.jayway.jsonpath.JsonPath;

import io.minio.MinioClient;
import io.minio.UploadObjectArgs;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;
import org.mockito.Mockito;
import org.mockito.invocation.Invocation;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.TestConfiguration;
import org.springframework.boot.test.mock.mockito.MockBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Import;
import org.springframework.context.annotation.Primary;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * The program as it is joined, with only the outside replaced: the platform apps by FakeApps and
 * object storage by a MinioClient mock whose uploads are read back from the local file.
 */
@SpringBootTest
@AutoConfigureMockMvc
@Import(JobTestSupport.Apps.class)
public abstract class JobTestSupport {
    @TestConfiguration
    static class Apps {
        @Bean
        @Primary
        FakeApps fakeApps() {
            return new FakeApps();
        }
    }

    @Autowired
    protected MockMvc mockMvc;
    @Autowired
    protected FakeApps apps;
    @MockBean
    protected MinioClient minioClient;
    @TempDir
    protected Path tempDir;

    @BeforeEach
    void resetApps() {
        apps.reset();
    }

    /**
     * POSTs the body as the user 7 of org 1 (root org 1, machine type 1), or with the header
     * values given as name, value pairs, and answers the JSON
     */
    protected String call(String path, String body, String... headers) throws Exception {
        Map<String, String> values = new HashMap<>(Map.of("userId", "7", "orgId", "1", "rootOrgId", "1", "machineType", "1"));
        for (int i = 0; i < headers.length; i += 2) {
            values.put(headers[i], headers[i + 1]);
        }
        MockHttpServletRequestBuilder request = post(path).contentType(MediaType.APPLICATION_JSON).content(body);
        values.forEach(request::header);
        return mockMvc.perform(request).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
    }

    protected static <T> T read(String json, String path) {
        return JsonPath.read(json, path);
    }

    /**
     * writes the rows (the header row first) to an xlsx file and answers its file: URL
     */
    protected String excelUrl(List<?>... rows) {
        File file = tempDir.resolve(System.nanoTime() + ".xlsx").toFile();
        ExcelWriter excelWriter = ExcelUtil.getWriter(file);
        excelWriter.write(Arrays.asList(rows));
        excelWriter.close();
        return file.toURI().toString();
    }

    protected File uploadedFile(String url) {
        for (Invocation invocation : Mockito.mockingDetails(minioClient).getInvocations()) {
            UploadObjectArgs args = invocation.getArgument(0);
            if (url.endsWith("/datafileexchange/" + args.object())) {
                return new File(args.filename());
            }
        }
        throw new AssertionError("not uploaded: " + url);
    }

    /**
     * the rows of the first sheet of an uploaded Excel file
     */
    protected List<List<Object>> uploaded(String url) {
        return ExcelUtil.getReader(uploadedFile(url)).read();
    }
}
