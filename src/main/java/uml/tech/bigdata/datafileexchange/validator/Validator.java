package uml.tech.bigdata.datafileexchange.validator;

/**
 * Returns true when valid. AbsValidator keeps the failure text of the last call in getMessage.
 */
public interface Validator<T> {

    /**
     * 验证对象
     * @param obj 被验证对象
     */
    boolean validate(T obj);

}
