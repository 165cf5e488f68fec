/*
 * Checks that GET "/" forwards to debug-all.html and that the page on the classpath names each of
 * six job endpoints.
 */
package uml.tech.bigdata.datafileexchange;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.forwardedUrl;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;
import org.springframework.core.io.ClassPathResource;
import org.springframework.util.StreamUtils;

class IndexPageTest extends JobTestSupport {

    @Test
    void rootShowsTheDebugPageOfEveryJob() throws Exception {
        mockMvc.perform(get("/")).andExpect(forwardedUrl("debug-all.html"));
        String page = StreamUtils.copyToString(new ClassPathResource("static/debug-all.html").getInputStream(), StandardCharsets.UTF_8);
        // A plain text search, so a path passes wherever it appears in the page.
        for (String path : new String[]{"/canData/export", "/canData/getExportProgress", "/terminal/prepareImport", "/vehicle/generateTemplate",
                "/vehicleDistribution/exportLastLocation", "/vehicleModel/confirmImport"}) {
            // The path is the failure message, so a failure names the missing endpoint.
            assertTrue(page.contains(path), path);
        }
    }
}
