/*
 * Text added to the validator's message when the paired check fails.
 */
package uml.tech.bigdata.datafileexchange.validator;

public interface  MessageProvider  {
    /**
     * 返回验证错误消息
     */
    String message();
}
