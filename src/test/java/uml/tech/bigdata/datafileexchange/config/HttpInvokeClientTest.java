package uml.tech.bigdata.datafileexchange.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.content;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.method;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.requestTo;
import static org.springframework.test.web.client.response.MockRestResponseCreators.withServerError;
import static org.springframework.test.web.client.response.MockRestResponseCreators.withSuccess;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.client.RestClientTest;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.test.web.client.MockRestServiceServer;

import uml.tech.bigdata.datafileexchange.pojo.request.TerminalReq;
import uml.tech.bigdata.datafileexchange.pojo.result.DictionaryResult;
import uml.tech.bigdata.datafileexchange.pojo.result.TerminalDto;

@RestClientTest(components = HttpInvokeClient.class, properties = "service.invoke.url=http://apps")
class HttpInvokeClientTest {
    private static final String URL = "http://apps/terminal/method/getByTerminalNo";

    @Autowired
    private HttpInvokeClient invokeClient;
    @Autowired
    private MockRestServiceServer server;

    @Test
    void postsTheRequestAndAnswersTheConvertedData() {
        // The body is compared leniently, so the serialized request may carry fields other than
        // did. The reply wraps the payload in data beside status 0.
        server.expect(requestTo(URL)).andExpect(method(HttpMethod.POST)).andExpect(content().json("{\"did\":\"T0001\"}"))
                .andRespond(withSuccess("{\"status\":0,\"data\":{\"did\":\"T0001\",\"bindFlag\":1}}", MediaType.APPLICATION_JSON));
        server.expect(requestTo("http://apps/dictionary/method/dictionaryList"))
                .andRespond(withSuccess("{\"status\":0,\"data\":[{\"value\":\"1\",\"label\":\"柴油\"}]}", MediaType.APPLICATION_JSON));
        TerminalReq terminalReq = new TerminalReq();
        terminalReq.setDid("T0001");

        assertEquals(1, invokeClient.syncInvoke("terminal", "getByTerminalNo", terminalReq, TerminalDto.class).getBindFlag());
        // A null request is sent, and the TypeReference keeps the element type so that each list
        // entry becomes a DictionaryResult.
        List<DictionaryResult> dictionary = invokeClient.syncInvokeList("dictionary", "dictionaryList", null, new TypeReference<List<DictionaryResult>>() {});
        assertEquals("柴油", dictionary.get(0).getLabel());
    }

    @Test
    void failedStatusNoAnswerAndServerErrorThrow() {
        // Expectations are used in the order declared: a non-zero status, then an empty body, then
        // a 5xx reply.
        server.expect(requestTo(URL)).andRespond(withSuccess("{\"status\":500,\"message\":\"failed\"}", MediaType.APPLICATION_JSON));
        server.expect(requestTo(URL)).andRespond(withSuccess());
        server.expect(requestTo(URL)).andRespond(withServerError());
        for (int i = 0; i < 3; i++) {
            BizException e = assertThrows(BizException.class, () -> invokeClient.syncInvokeNoResult("terminal", "getByTerminalNo", new TerminalReq()));
            assertEquals(BizExceptionEnum.INVOKE_ERROR.errorCode, e.getErrorCode());
        }
        // Fails if any of the three scripted replies was never requested.
        server.verify();
    }
}
