/*
 * Runs after an annotated method returns normally; methods that throw are not logged. It reads the
 * listed properties from the method's first argument and formats them into the annotation's
 * message. It then logs the result with the function name, the type and the caller's user id from
 * the request headers.
 */
package uml.tech.bigdata.datafileexchange.config;

import cn.hutool.core.bean.BeanUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.Aspect;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 每次调用带 OperationLogAnnotation 的方法后写一行操作日志
 */
@Aspect
@Component
public class OperationLogAspect {
    private static final Logger log = LoggerFactory.getLogger(OperationLogAspect.class);
    private final RequestContext requestContext;

    public OperationLogAspect(RequestContext requestContext) {
        this.requestContext = requestContext;
    }

    @AfterReturning("@annotation(operationLog)")
    public void writeLog(JoinPoint joinPoint, OperationLogAnnotation operationLog) {
        // Only the first argument is inspected; with no arguments, every value is null.
        Object arg = joinPoint.getArgs().length > 0 ? joinPoint.getArgs()[0] : null;
        String[] fields = operationLog.fields();
        Object[] values = new Object[fields.length];
        for (int i = 0; i < fields.length; i++) {
            values[i] = arg == null ? null : BeanUtil.getProperty(arg, fields[i]);
        }
        // Values fill the message by position; for example, message "export %s" with fields
        // {"vin"} and a vin of LX1 logs "export LX1". The userId is null outside a request or
        // without the header.
        log.info("operation log: functionName={}, type={}, userId={}, message={}", operationLog.functionName(),
                operationLog.type(), requestContext.get().getUserId(), String.format(operationLog.message(), values));
    }
}
