package uml.tech.bigdata.datafileexchange.util;

import cn.hutool.poi.excel.ExcelReader;
import cn.hutool.poi.excel.ExcelUtil;
import cn.hutool.poi.excel.editors.TrimEditor;

import java.io.File;

import org.apache.poi.ss.usermodel.Cell;

public class HuToolExcelUtil {

    public static ExcelReader getReader(File file){
        ExcelReader excelReader = ExcelUtil.getReader(file);

        // Every cell read goes through this editor. Null cells become "" and other values are
        // trimmed, so callers can use hasText without null checks.
        excelReader.setCellEditor(new TrimEditor(){
            @Override
            public Object edit(Cell cell, Object value) {
                if(value==null){
                    return "";
                }
                return super.edit(cell, value);
            }
        });

        return excelReader;
    }
}
