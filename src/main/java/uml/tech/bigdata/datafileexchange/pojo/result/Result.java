/*
 * Generic response envelope: status 0 marks success, and a non-zero status comes with a message in
 * its place. A new instance starts with status 0.
 */
package uml.tech.bigdata.datafileexchange.pojo.result;

/**
 * 接口返回结果：status 为 0 表示成功，data 为返回数据；否则 message 为错误信息
 */
public class Result<T> {
    private int status;
    private String message;
    private T data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    /**
     * Returns this so calls can be chained, as in new Result<T>().setData(x), which leaves status
     * at 0, the success value.
     */
    public Result<T> setData(T data) {
        this.data = data;
        return this;
    }
}
