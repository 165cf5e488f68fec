/*
 * Result subclass whose isSucceed treats status zero as success and any other status as failure.
 */
package uml.tech.bigdata.datafileexchange.pojo.result;

public class InnerResult<T> extends Result<T>{
    public boolean isSucceed(){
        return getStatus() == 0;
    }
}
