/*
 * One extra check an interceptor runs; false makes validation fail.
 */
package uml.tech.bigdata.datafileexchange.validator;

public interface  ValidateProvider <T>{
    /**
     * 验证对象
     */
    boolean validate(T obj);

}
