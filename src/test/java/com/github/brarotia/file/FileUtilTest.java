/*
 * Checks FileUtil's name handling: taking the extension with case folding, mapping names to a
 * FileType and its code, and renaming to a random 32-hex-digit name that keeps only the
 * lower-cased extension.
 */
package com.github.brarotia.file;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class FileUtilTest {

    @Test
    void extensionIsTheLowerCasedTextAfterTheLastDot() {
        // Only the text after the last dot counts, lower-cased, so "PDF" gives "pdf".
        assertEquals("pdf", FileUtil.getExtension("Q3 Report.PDF"));
        assertNull(FileUtil.getExtension("README"));
        assertNull(FileUtil.getExtension("   "));
        // A dot followed only by a space gives null, just as a name with no extension or blank
        // text does.
        assertNull(FileUtil.getExtension("name. "));
    }

    @Test
    void fileTypeAndItsCodeFollowTheExtension() {
        assertEquals(FileType.WORD, FileUtil.getFileType("a.doc"));
        assertEquals(FileType.WORD, FileUtil.getFileType("a.DOCX"));
        assertEquals(FileType.VIDEO, FileUtil.getFileType("clip.mkv"));
        assertEquals(FileType.OTHER, FileUtil.getFileType("notes.txt"));
        // A name with no extension falls to OTHER.
        assertEquals(FileType.OTHER, FileUtil.getFileType("Makefile"));
        assertNotEquals(FileUtil.getFileTypeCode("a.pdf"), FileUtil.getFileTypeCode("a.xls"));
    }

    @Test
    void uuidFileNameKeepsOnlyTheExtension() {
        String first = FileUtil.transferFileNameToUUIDFormat("Scan 01.JPG");
        assertTrue(first.matches("[0-9a-f]{32}\\.jpg"), first);
        // The same input gives a different name on each call, because the random part is new each
        // time.
        assertNotEquals(first, FileUtil.transferFileNameToUUIDFormat("Scan 01.JPG"));
        // With no extension, the name is the bare 32 hex digits with no trailing dot.
        assertTrue(FileUtil.transferFileNameToUUIDFormat("Scan").matches("[0-9a-f]{32}"));
    }
}
