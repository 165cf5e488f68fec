/*
 * Turns exceptions thrown from controllers into Result bodies. A business exception keeps its own
 * code and message. A bean-validation failure maps to the parameter-invalid code and uses the
 * message of the first failing field.
 */
package uml.tech.bigdata.datafileexchange.config;

import org.springframework.validation.FieldError;
import org.springframework.web.bind.MethodArgumentNotValidException;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

import uml.tech.bigdata.datafileexchange.pojo.result.Result;

/**
 * 参数校验失败与业务异常统一以 Result 返回
 */
@RestControllerAdvice
public class GlobalExceptionHandler {

    @ExceptionHandler(BizException.class)
    public Result<Void> handleBizException(BizException e) {
        return error(e.getErrorCode(), e.getMessage());
    }

    @ExceptionHandler(MethodArgumentNotValidException.class)
    public Result<Void> handleValidException(MethodArgumentNotValidException e) {
        // Only the first field error is reported; if there is none, as with an object-level error,
        // the enum's default parameter message is used.
        FieldError fieldError = e.getBindingResult().getFieldError();
        String message = fieldError == null ? BizExceptionEnum.PARAM_INVALID.message : fieldError.getDefaultMessage();
        return error(BizExceptionEnum.PARAM_INVALID.errorCode, message);
    }

    /**
     * Data stays null, and the status is never 0 here because every code in BizExceptionEnum is
     * 1001 or higher.
     */
    private Result<Void> error(int status, String message) {
        Result<Void> result = new Result<>();
        result.setStatus(status);
        result.setMessage(message);
        return result;
    }
}
