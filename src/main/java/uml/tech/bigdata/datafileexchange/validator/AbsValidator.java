/*
 * Template for validators. validate first runs validateField, which subclasses override to check
 * fields and set the message. It then runs every registered interceptor, combining all results
 * with AND. The message read through getMessage holds the field errors followed by the interceptor
 * errors, comma-separated.
 */
package uml.tech.bigdata.datafileexchange.validator;

import java.util.ArrayList;
import java.util.List;

import org.springframework.util.StringUtils;

public abstract class AbsValidator<T> implements Validator<T> {
    private List<ValidatorInterceptor<T>> validatorInterceptors;
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Creates the list on first use and returns the live list; interceptors run in the order they
     * were added.
     */
    public List<ValidatorInterceptor<T>> addInterceptor(ValidatorInterceptor<T> validatorInterceptor){
        if(this.validatorInterceptors==null){
            this.validatorInterceptors=new ArrayList<>();
        }
        this.validatorInterceptors.add(validatorInterceptor);

        return this.validatorInterceptors;
    }

    public List<ValidatorInterceptor<T>> getValidatorInterceptors(){
        return this.validatorInterceptors;
    }

    /**
     * The comma goes only between entries: appending "a" then "b" to an empty builder yields
     * "a,b".
     */
    protected void appendMessage(StringBuilder stringBuilder, String message){
        if(!stringBuilder.toString().equals("")){
            stringBuilder.append(",");
        }
        stringBuilder.append(message);
    }

    @Override
    public final boolean validate(T obj) {
        boolean validResult=validateField(obj);
        if(getValidatorInterceptors()!=null && !getValidatorInterceptors().isEmpty()){
            String message;
            boolean valid;
            StringBuilder stringBuilder=new StringBuilder(this.message);
            // Every interceptor runs even after a failure, so all messages are collected. A
            // failing interceptor with a blank message lowers the result without adding text.
            for(ValidatorInterceptor<T> validatorInterceptor:getValidatorInterceptors()){
                valid = validatorInterceptor.getValidateProvider().validate(obj);
                validResult=validResult &&valid;

                // 不同拦截器生成的错误消息统一放在同一个对象中返回
                if(valid){
                    continue;
                }
                message = validatorInterceptor.getMessageProvider().message();
                if(StringUtils.hasText(message)){
                    appendMessage(stringBuilder, message);
                }
            }

            setMessage(stringBuilder.toString());
            stringBuilder.delete(0, stringBuilder.length());
            return validResult;
        }
        return validResult;
    }

    public boolean validateField(T obj) {
        // 默认放行
        return true;
    }
}
