/*
 * Checks that RequestContext builds a HeaderInfo from the headers of the request bound to the
 * current thread, converting the numeric headers and splitting roleIds into a list.
 */
package uml.tech.bigdata.datafileexchange.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

import uml.tech.bigdata.datafileexchange.pojo.param.HeaderInfo;

class RequestContextTest {

    /**
     * RequestContextHolder keeps the request per thread, so it is cleared after each test to stop
     * it reaching later tests on the same thread.
     */
    @AfterEach
    void clearRequest() {
        RequestContextHolder.resetRequestAttributes();
    }

    @Test
    void readsTheCallerFromTheHeadersAndLeavesMissingOnesNull() {
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.addHeader("userId", "7");
        request.addHeader("rootOrgId", "1");
        request.addHeader("machineType", "2");
        request.addHeader("opDevice", "web");
        // The space after the comma must be tolerated for the list to come out as [3, 4].
        request.addHeader("roleIds", "3, 4");
        RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));

        HeaderInfo headerInfo = new RequestContext().get();
        assertEquals(List.of(7L, 1L), List.of(headerInfo.getUserId(), headerInfo.getRootOrgId()));
        assertEquals(2, headerInfo.getMachineType());
        assertEquals("web", headerInfo.getOpDevice());
        assertEquals(List.of(3L, 4L), headerInfo.getRoleIds());
        // No orgId header was added, so the field stays null instead of causing a failure.
        assertNull(headerInfo.getOrgId());
    }
}
