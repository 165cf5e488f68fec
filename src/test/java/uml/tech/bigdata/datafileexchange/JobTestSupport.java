package uml.tech.bigdata.datafileexchange;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import cn.hutool.poi.excel.ExcelUtil;
import cn.hutool.poi.excel.ExcelWriter;

import com.jayway.jsonpath.JsonPath;

import io.minio.MinioClient;
import io.minio.UploadObjectArgs;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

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
 * object storage by a MinioClient mock that keeps a copy of each uploaded file.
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
    void resetApps() throws Exception {
        apps.reset();
        Mockito.doAnswer(invocation -> {
            UploadObjectArgs args = invocation.getArgument(0);
            Files.copy(Path.of(args.filename()), tempDir.resolve(args.object()), StandardCopyOption.REPLACE_EXISTING);
            return null;
        }).when(minioClient).uploadObject(Mockito.any());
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

    private UploadObjectArgs upload(String url) {
        for (Invocation invocation : Mockito.mockingDetails(minioClient).getInvocations()) {
            UploadObjectArgs args = invocation.getArgument(0);
            if (url.endsWith("/datafileexchange/" + args.object())) {
                return args;
            }
        }
        throw new AssertionError("not uploaded: " + url);
    }

    /**
     * the local file that the program uploaded to the URL
     */
    protected File uploadSource(String url) {
        return new File(upload(url).filename());
    }

    /**
     * a copy of the file as it was uploaded to the URL
     */
    protected File uploadedFile(String url) {
        return tempDir.resolve(upload(url).object()).toFile();
    }

    /**
     * the files under the program's files/ folder that it holds open
     */
    protected static List<String> openFiles() throws IOException {
        String folder = Path.of("files").toAbsolutePath().toString();
        try (Stream<Path> descriptors = Files.list(Path.of("/proc/self/fd"))) {
            return descriptors.map(descriptor -> {
                try {
                    return Files.readSymbolicLink(descriptor).toString();
                } catch (IOException e) {
                    return "";
                }
            }).filter(target -> target.startsWith(folder)).collect(Collectors.toList());
        }
    }

    /**
     * the rows of the first sheet of an uploaded Excel file
     */
    protected List<List<Object>> uploaded(String url) {
        return ExcelUtil.getReader(uploadedFile(url)).read();
    }
}
