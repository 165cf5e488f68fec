/*
 * Pairs one check with the message shown when it fails. AbsValidator.validate calls the check for
 * each interceptor and asks for the message only when the check returns false.
 */
package uml.tech.bigdata.datafileexchange.validator;

public class ValidatorInterceptor<T> {
    private ValidateProvider<T> validateProvider;
    private MessageProvider messageProvider;

    public ValidateProvider<T> getValidateProvider() {
        return validateProvider;
    }

    public void setValidateProvider(ValidateProvider<T> validateProvider) {
        this.validateProvider = validateProvider;
    }

    public MessageProvider getMessageProvider() {
        return messageProvider;
    }

    public void setMessageProvider(MessageProvider messageProvider) {
        this.messageProvider = messageProvider;
    }

    /**
     * Builds an interceptor in one call, ready for addInterceptor.
     */
    public static <T> ValidatorInterceptor<T> of(ValidateProvider<T> validateProvider, MessageProvider messageProvider) {
        ValidatorInterceptor<T> validatorInterceptor = new ValidatorInterceptor<>();
        validatorInterceptor.setValidateProvider(validateProvider);
        validatorInterceptor.setMessageProvider(messageProvider);
        return validatorInterceptor;
    }
}
