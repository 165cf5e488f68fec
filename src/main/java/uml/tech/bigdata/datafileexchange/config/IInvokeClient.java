/*
 * Contract for synchronous calls to other platform applications. It has a typed variant, a
 * generic-typed variant and one that ignores the result.
 */
package uml.tech.bigdata.datafileexchange.config;

import com.fasterxml.jackson.core.type.TypeReference;

/**
 * 调用平台其他应用（mysql、redis、字典、终端等）的方法；调用失败时抛出 BizException
 */
public interface IInvokeClient {

    <T> T syncInvoke(String appId, String method, Object req, Class<T> clazz);

    <T> T syncInvokeList(String appId, String method, Object req, TypeReference<T> typeReference);

    /**
     * Use this when only success matters; the returned data is discarded.
     */
    void syncInvokeNoResult(String appId, String method, Object req);
}
