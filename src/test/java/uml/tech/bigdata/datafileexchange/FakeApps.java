/*
 * Implements IInvokeClient by sending each call to the handler a test registered under
 * "appId.method". Jackson turns the request into a JsonNode for the handler and turns the
 * handler's answer into the caller's type. Each call is recorded before its handler runs, so
 * requests also lists calls to methods that have no handler. reset clears both the handlers and
 * the record.
 */
package uml.tech.bigdata.datafileexchange;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;
import java.util.stream.Collectors;

import uml.tech.bigdata.datafileexchange.config.IInvokeClient;

/**
 * The platform apps for the tests: each app method answers from what the request asked, through
 * the handler a test gives it; a method with no handler answers nothing. Every call is kept.
 */
public class FakeApps implements IInvokeClient {
    /**
     * Unknown properties are ignored, so a handler's map may carry keys the target type lacks.
     */
    private final ObjectMapper objectMapper = new ObjectMapper().disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
    /**
     * A later call to on with the same app and method replaces the earlier handler.
     */
    private final Map<String, Function<JsonNode, Object>> methods = new ConcurrentHashMap<>();
    /**
     * Copy-on-write because export jobs call from pool threads while test threads read the list.
     */
    private final List<Map.Entry<String, JsonNode>> calls = new CopyOnWriteArrayList<>();

    public void on(String appId, String method, Function<JsonNode, Object> handler) {
        methods.put(appId + "." + method, handler);
    }

    /**
     * the requests sent to one app method, oldest first
     */
    public List<JsonNode> requests(String appId, String method) {
        return calls.stream().filter(call -> call.getKey().equals(appId + "." + method)).map(Map.Entry::getValue).collect(Collectors.toList());
    }

    public void reset() {
        methods.clear();
        calls.clear();
    }

    private Object invoke(String appId, String method, Object req) {
        // Handlers read fields by name from the tree, whatever class the program used for the
        // request.
        JsonNode request = objectMapper.valueToTree(req);
        calls.add(Map.entry(appId + "." + method, request));
        Function<JsonNode, Object> handler = methods.get(appId + "." + method);
        return handler == null ? null : handler.apply(request);
    }

    @Override
    public <T> T syncInvoke(String appId, String method, Object req, Class<T> clazz) {
        // Maps and lists from a handler become the requested type; for example Map.of("flag",
        // true) fills a result with a flag field.
        return objectMapper.convertValue(invoke(appId, method, req), clazz);
    }

    @Override
    public <T> T syncInvokeList(String appId, String method, Object req, TypeReference<T> typeReference) {
        return objectMapper.convertValue(invoke(appId, method, req), typeReference);
    }

    @Override
    public void syncInvokeNoResult(String appId, String method, Object req) {
        invoke(appId, method, req);
    }
}
