/*
 * Marks methods whose successful calls should be logged. It is retained at runtime so
 * OperationLogAspect can read its values.
 */
package uml.tech.bigdata.datafileexchange.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 操作日志：message 以参数中 fields 所列属性的值格式化
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OperationLogAnnotation {
    String functionName();

    String type();

    String message();

    /**
     * Property names read in order from the method's first argument to fill the message
     * placeholders; when empty, no values are supplied.
     */
    String[] fields() default {};
}
