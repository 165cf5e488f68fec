/*
 * Unchecked exception that carries a numeric code and a message copied from an enum constant, so
 * the global handler can return both.
 */
package uml.tech.bigdata.datafileexchange.config;

public class BizException extends RuntimeException {
    private final int errorCode;

    public BizException(BizExceptionEnum bizExceptionEnum) {
        super(bizExceptionEnum.message);
        this.errorCode = bizExceptionEnum.errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
