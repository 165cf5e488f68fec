/*
 * Result of checking an import file before it is confirmed. The caller gets the counts, the
 * rejected rows themselves and the address of a file listing them. T is the row type, for example
 * InvalidTerminalDto for terminals.
 */
package uml.tech.bigdata.datafileexchange.pojo.result;

import java.util.List;

/**
 * 导入预处理结果：条数统计、未通过校验的行及其Excel文件地址
 */
public class ImportPrepareResult<T> {
    private Integer totalCount;
    private Integer validCount;
    private Integer invalidCount;
    /**
     * Rows that failed checks, returned together with the file at invalidFilePath.
     */
    private List<T> invalidsList;
    /**
     * 未通过校验的行导出的Excel文件地址，全部通过时为空
     */
    private String invalidFilePath;

    /**
     * Derives the remaining counts from the list: validCount 8 with 2 invalid rows gives
     * invalidCount 2 and totalCount 10. invalidsList must not be null, because its size is read.
     */
    public static <T> ImportPrepareResult<T> of(int validCount, List<T> invalidsList, String invalidFilePath) {
        ImportPrepareResult<T> importPrepareResult = new ImportPrepareResult<>();
        importPrepareResult.setValidCount(validCount);
        importPrepareResult.setInvalidCount(invalidsList.size());
        importPrepareResult.setTotalCount(validCount + invalidsList.size());
        importPrepareResult.setInvalidsList(invalidsList);
        importPrepareResult.setInvalidFilePath(invalidFilePath);
        return importPrepareResult;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public Integer getValidCount() {
        return validCount;
    }

    public void setValidCount(Integer validCount) {
        this.validCount = validCount;
    }

    public Integer getInvalidCount() {
        return invalidCount;
    }

    public void setInvalidCount(Integer invalidCount) {
        this.invalidCount = invalidCount;
    }

    public List<T> getInvalidsList() {
        return invalidsList;
    }

    public void setInvalidsList(List<T> invalidsList) {
        this.invalidsList = invalidsList;
    }

    public String getInvalidFilePath() {
        return invalidFilePath;
    }

    public void setInvalidFilePath(String invalidFilePath) {
        this.invalidFilePath = invalidFilePath;
    }
}
