/*
 * Extends the CAN export parameters with paging controls for a row-key based query: sort
 * direction, start row key and page size.
 */
package uml.tech.bigdata.datafileexchange.pojo.request;

import uml.tech.bigdata.datafileexchange.pojo.param.ExportCanParam;

/**
 * desc starts as true, so descending order applies unless a caller sets it to false; startRowKey
 * and pageSize have no default and stay null until set.
 */
public class ExportCanReq extends ExportCanParam {
    /**
     * 排序是否倒序
     */
    private Boolean desc = true;
    /**
     * 查询起点
     */
    private String startRowKey;
    /**
     * 查询条数
     */
    private Integer pageSize;

    public Boolean getDesc() {
        return desc;
    }

    /**
     * Accepts null, which replaces the true default.
     */
    public void setDesc(Boolean desc) {
        this.desc = desc;
    }

    public String getStartRowKey() {
        return startRowKey;
    }

    public void setStartRowKey(String startRowKey) {
        this.startRowKey = startRowKey;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
