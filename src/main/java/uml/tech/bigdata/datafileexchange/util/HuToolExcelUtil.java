/*
 * Thin wrappers over Hutool's Excel reader and writer. They give a reader whose empty cells read
 * as empty strings, a per-column lookup for the rows it returns, and an xlsx writer driven by a
 * header alias map.
 */
package uml.tech.bigdata.datafileexchange.util;

import cn.hutool.poi.excel.ExcelReader;
import cn.hutool.poi.excel.ExcelUtil;
import cn.hutool.poi.excel.ExcelWriter;
import cn.hutool.poi.excel.editors.TrimEditor;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Cell;

public class HuToolExcelUtil {

    public static ExcelReader getReader(File file){
        ExcelReader excelReader = ExcelUtil.getReader(file);

        excelReader.setCellEditor(new TrimEditor(){
            @Override
            public Object edit(Cell cell, Object value) {
                // Turning null into "" lets cellText call toString on any cell inside the row;
                // non-null values go on to the trimming editor.
                if(value==null){
                    return "";
                }
                return super.edit(cell, value);
            }
        });

        return excelReader;
    }

    /**
     * 一行中第 index 个单元格的文本，该行没有这一列时为 null
     */
    public static String cellText(List<Object> row, int index) {
        // Rows can be shorter than the header: index 5 on a 4-cell row gives null.
        return index < row.size() ? row.get(index).toString() : null;
    }

    /**
     * 以表头别名的顺序写出 xlsx 文件，只写出有别名的属性
     */
    public static File writeExcel(File file, Map<String, String> headerAlias, Iterable<?> rows) {
        ExcelWriter excelWriter = ExcelUtil.getWriter(true);
        excelWriter.setDestFile(file);
        excelWriter.setHeaderAlias(headerAlias);
        excelWriter.setOnlyAlias(true);
        excelWriter.write(rows, true);
        excelWriter.close();
        return file;
    }
}
