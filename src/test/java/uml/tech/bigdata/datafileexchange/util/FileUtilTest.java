/*
 * Checks that rapid repeated calls to FileUtil.createExcelFile give separate files on disk.
 */
package uml.tech.bigdata.datafileexchange.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class FileUtilTest {

    @Test
    void filesCreatedWithinOneMillisecondEachGetTheirOwnFile() {
        List<File> files = new ArrayList<>();
        try {
            for (int i = 0; i < 100; i++) {
                files.add(FileUtil.createExcelFile());
            }
            // Each result must exist as a file and no two may share a path, so 100 calls must give
            // a count of 100.
            assertEquals(100, files.stream().filter(File::isFile).distinct().count());
        } finally {
            // Runs even when the assertion fails, so no files are left behind.
            files.forEach(File::delete);
        }
    }
}
