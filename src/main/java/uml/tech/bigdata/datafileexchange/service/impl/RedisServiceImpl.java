/*
 * Keeps export task state in Redis, reached through the invoke client, where each operation is the
 * configured app id, a configured method name and a request object. Task ids come from
 * incrementing one shared counter key. Each task's state lives in one hash, "dfx.can.task.<id>",
 * with fields currentCount, fileUrl and bizStatus: the export worker sets them and the progress
 * getters read them back. Only updateProgress refreshes the hash's expiry. A separate method
 * deletes the cached vehicle model tree of an organization.
 */
package uml.tech.bigdata.datafileexchange.service.impl;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

import uml.tech.bigdata.datafileexchange.config.BizException;
import uml.tech.bigdata.datafileexchange.config.BizExceptionEnum;
import uml.tech.bigdata.datafileexchange.config.IInvokeClient;
import uml.tech.bigdata.datafileexchange.pojo.request.CacheDelReq;
import uml.tech.bigdata.datafileexchange.pojo.request.RedisExpireReq;
import uml.tech.bigdata.datafileexchange.pojo.request.RedisHGetReq;
import uml.tech.bigdata.datafileexchange.pojo.request.RedisHSetReq;
import uml.tech.bigdata.datafileexchange.pojo.request.RedisIncrReq;
import uml.tech.bigdata.datafileexchange.service.RedisService;

@Service
public class RedisServiceImpl implements RedisService {
    private final static String FIELD_CURRENT_COUNT = "currentCount";
    private final static String FIELD_FILE_URL = "fileUrl";
    private final static String BIZ_STATUS = "bizStatus";
    /**
     * The product is 86,400,000, passed as the timeout of each expire request.
     */
    private final static long TASK_CACHE_EXPIRED_SECONDS = 1000L * 60 * 60 * 24;

    public RedisServiceImpl(IInvokeClient invokeClient) {
        this.invokeClient = invokeClient;
    }
    private final IInvokeClient invokeClient;

    @Value("${service.app.redis.id}")
    private String appId;
    @Value("${service.app.redis.method.get}")
    private String get;

    @Value("${service.app.redis.method.set}")
    private String set;

    @Value("${service.app.redis.method.del}")
    private String del;

    @Value("${service.app.redis.method.incr}")
    private String incr;

    @Value("${service.app.redis.method.hget}")
    private String hget;

    @Value("${service.app.redis.method.hset}")
    private String hset;

    @Value("${service.app.redis.method.expire}")
    private String expire;

    /**
     * Stores the cumulative count as a string and then refreshes the expiry, so the key lives on
     * while progress keeps arriving; it always returns 0.
     */
    @Override
    public Integer updateProgress(Long taskId, Integer currentCount) {
        RedisHSetReq redisHSetReq = new RedisHSetReq();
        String taskIdKey = generateTaskIdKey(taskId);
        redisHSetReq.setKey(taskIdKey);
        redisHSetReq.setValue(String.valueOf(currentCount));
        redisHSetReq.setField(FIELD_CURRENT_COUNT);
        invokeClient.syncInvokeNoResult(appId, hset, redisHSetReq);
        updateKeyExpired(taskIdKey);
        return 0;
    }

    @Override
    public Integer updateFileUrl(Long taskId, String fileUrl) {
        RedisHSetReq redisHSetReq = new RedisHSetReq();
        redisHSetReq.setKey(generateTaskIdKey(taskId));
        redisHSetReq.setValue(fileUrl);
        redisHSetReq.setField(FIELD_FILE_URL);
        invokeClient.syncInvokeNoResult(appId, hset, redisHSetReq);
        return 0;
    }

    @Override
    public Long generateTaskId() {
        RedisIncrReq redisIncrReq = new RedisIncrReq();
        redisIncrReq.setKey(generateIncrTaskIdKey());
        redisIncrReq.setIncrement(1);
        return invokeClient.syncInvoke(appId, incr, redisIncrReq, Long.class);
    }

    @Override
    public Integer getCurrentCount(Long taskId) {
        RedisHGetReq redisHGetReq = new RedisHGetReq();
        redisHGetReq.setKey(generateTaskIdKey(taskId));
        redisHGetReq.setField(FIELD_CURRENT_COUNT);
        return invokeClient.syncInvoke(appId, hget, redisHGetReq, Integer.class);
    }

    @Override
    public Integer getBizStatus(Long taskId) {
        RedisHGetReq redisHGetReq = new RedisHGetReq();
        redisHGetReq.setKey(generateTaskIdKey(taskId));
        redisHGetReq.setField(BIZ_STATUS);
        return invokeClient.syncInvoke(appId, hget, redisHGetReq, Integer.class);
    }

    @Override
    public String getFileUrl(Long taskId) {
        RedisHGetReq redisHGetReq = new RedisHGetReq();
        redisHGetReq.setKey(generateTaskIdKey(taskId));
        redisHGetReq.setField(FIELD_FILE_URL);
        return invokeClient.syncInvoke(appId, hget, redisHGetReq, String.class);
    }

    @Override
    public Integer reportBizException(Long taskId) {
        RedisHSetReq redisHSetReq = new RedisHSetReq();
        redisHSetReq.setKey(generateTaskIdKey(taskId));
        redisHSetReq.setField(BIZ_STATUS);
        redisHSetReq.setValue(String.valueOf(BizExceptionEnum.EXPORT_CAN_ERROR.errorCode));
        invokeClient.syncInvokeNoResult(appId, hset, redisHSetReq);
        return 0;
    }

    @Override
    public void clearCategoryTree(Long orgId) {
        if (orgId == null) return;
        try {
            List<String> keys = new ArrayList<>(1);
            keys.add(generateKey(orgId));
            CacheDelReq cacheDelReq = new CacheDelReq();
            cacheDelReq.setKeys(keys);
            invokeClient.syncInvokeNoResult(appId, del, cacheDelReq);
        } catch (BizException ignore) {
        }
    }

    @Override
    public void reportNoDataException(Long taskId) {
        RedisHSetReq redisHSetReq = new RedisHSetReq();
        redisHSetReq.setKey(generateTaskIdKey(taskId));
        redisHSetReq.setField(BIZ_STATUS);
        redisHSetReq.setValue(String.valueOf(BizExceptionEnum.EXPORT_CAN_NO_DATA.errorCode));
        invokeClient.syncInvokeNoResult(appId, hset, redisHSetReq);
    }

    /**
     * Catches every exception so a failed expire never fails the progress update that called it.
     */
    private void updateKeyExpired(String taskIdKey) {
        try {
            RedisExpireReq redisExpireReq = new RedisExpireReq();
            redisExpireReq.setKey(taskIdKey);
            redisExpireReq.setTimeout(TASK_CACHE_EXPIRED_SECONDS);
            invokeClient.syncInvokeNoResult(appId, expire, redisExpireReq);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NotNull
    private String generateKey(Long orgId) {
        return "vehicle_model_tree:" + orgId;
    }

    /**
     * Task 42 maps to "dfx.can.task.42"; every per-task field sits under this one key.
     */
    private String generateTaskIdKey(Long taskId) {
        return "dfx.can.task." + taskId;
    }

    /**
     * Fixed key of the counter shared by all tasks.
     */
    private String generateIncrTaskIdKey() {
        return "dfx.can.task.id";
    }
}
