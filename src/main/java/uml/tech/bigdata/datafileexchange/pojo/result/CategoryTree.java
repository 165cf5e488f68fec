/*
 * Recursive node of the category tree. Each node holds a code, a display name and child nodes of
 * the same type, so one class models the category, subcategory and item levels, with vehicle names
 * below the items.
 */
package uml.tech.bigdata.datafileexchange.pojo.result;

import java.util.List;

/**
 * 品类树节点：大类、小类、品目，品目下为车辆名称
 */
public class CategoryTree {
    private String code;
    private String name;
    private List<CategoryTree> children;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CategoryTree> getChildren() {
        return children;
    }

    public void setChildren(List<CategoryTree> children) {
        this.children = children;
    }
}
