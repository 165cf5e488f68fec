/*
 * One dictionary entry, pairing the stored value with the label shown for it.
 */
package uml.tech.bigdata.datafileexchange.pojo.result;

public class DictionaryResult {
    /**
     * 字典值
     */
    private String value;
    /**
     * 字典名称
     */
    private String label;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
