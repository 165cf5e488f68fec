/*
 * True only when the page result exists and its row list is non-null and non-empty.
 */
package uml.tech.bigdata.datafileexchange.util;

import uml.tech.bigdata.datafileexchange.pojo.result.PageResult;

public class ResultUtil {

    public static boolean hasData(PageResult pageResult){
        return pageResult!=null && pageResult.getRows()!=null && !pageResult.getRows().isEmpty();
    }
}
