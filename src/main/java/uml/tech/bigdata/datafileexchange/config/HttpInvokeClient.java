/*
 * Calls other platform applications over HTTP. Each call posts the request object as JSON to a URL
 * built from the configured base, the application id and the method name. It then unwraps the
 * InnerResult envelope and uses Jackson to convert its data into the caller's type. All three
 * public methods go through one private invoke step, so transport errors and unsuccessful
 * envelopes both surface as an INVOKE_ERROR BizException.
 */
package uml.tech.bigdata.datafileexchange.config;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.web.client.RestTemplateBuilder;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

import uml.tech.bigdata.datafileexchange.pojo.result.InnerResult;

/**
 * 以 JSON POST 到 ${service.invoke.url}/{appId}/method/{method}，应答为 InnerResult
 */
@Component
public class HttpInvokeClient implements IInvokeClient {
    private final RestTemplate restTemplate;
    private final ObjectMapper objectMapper;

    @Value("${service.invoke.url}")
    private String invokeUrl;

    public HttpInvokeClient(RestTemplateBuilder restTemplateBuilder, ObjectMapper objectMapper) {
        this.restTemplate = restTemplateBuilder.build();
        this.objectMapper = objectMapper;
    }

    @Override
    public <T> T syncInvoke(String appId, String method, Object req, Class<T> clazz) {
        // convertValue maps the untyped envelope data onto the requested class.
        return objectMapper.convertValue(invoke(appId, method, req), clazz);
    }

    @Override
    public <T> T syncInvokeList(String appId, String method, Object req, TypeReference<T> typeReference) {
        // A TypeReference keeps generic element types, such as List<DictionaryResult>, which a
        // plain Class cannot express.
        return objectMapper.convertValue(invoke(appId, method, req), typeReference);
    }

    @Override
    public void syncInvokeNoResult(String appId, String method, Object req) {
        invoke(appId, method, req);
    }

    private Object invoke(String appId, String method, Object req) {
        InnerResult<?> result;
        try {
            // appId and method are expanded as URI template variables rather than being
            // concatenated into the string.
            result = restTemplate.postForObject(invokeUrl + "/{appId}/method/{method}", req, InnerResult.class, appId, method);
        } catch (RestClientException e) {
            throw new BizException(BizExceptionEnum.INVOKE_ERROR);
        }
        // A missing body also counts as failure, so a failed call never returns normally.
        if (result == null || !result.isSucceed()) {
            throw new BizException(BizExceptionEnum.INVOKE_ERROR);
        }
        return result.getData();
    }
}
