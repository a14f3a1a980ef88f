/*
 * Derives facts from file names alone: the lower-cased text after the last dot, a FileType
 * category chosen from that extension, that category's code, and a new name made of a generated id
 * plus the original extension.
 */
package com.github.brarotia.file;

import com.github.brarotia.util.StringUtil;
import com.github.brarotia.util.UUID;

public class FileUtil {

    /**
     * All members are static, so no instance is ever needed.
     */
    private FileUtil() {}

    public static String getExtension(String filename) {
        // Surrounding blanks are removed first, so " Report.PDF " yields "pdf".
        filename = StringUtil.trimToNull(filename);
        if(filename == null) {
            return null;
        }
        // The last dot is used, so "data.tar.gz" yields "gz" rather than "tar.gz".
        int index = filename.lastIndexOf('.');
        if(index == -1) {
            return null;
        }
        String extension = filename.substring(index + 1);
        extension = StringUtil.trimToNull(extension);
        if(extension != null) {
            extension = extension.toLowerCase();
        }
        return extension;
    }

    public static FileType getFileType(String absoluteFilename) {
        String extension = getExtension(absoluteFilename);
        if(extension != null) {
            extension = extension.toLowerCase();
        }
        else {
            // no extension: switch on null would throw
            return FileType.OTHER;
        }
        // For "Slides.PPTX", the extension becomes "pptx" and maps to PPT.
        switch (extension) {
            case "doc":
            case "docx":
                return FileType.WORD;
            case "xlsx":
            case "xls":
                return FileType.EXCEL;
            case "ppt":
            case "pptx":
                return FileType.PPT;
            case "pdf":
                return FileType.PDF;
            case "mp4":
            case "3gp":
            case "rmvb":
            case "wmv":
            case "avi":
            case "mkv":
            case "mov":
                return FileType.VIDEO;
            // Any extension not listed, such as "txt", falls into OTHER.
            default:
                return FileType.OTHER;
        }
    }

    public static Integer getFileTypeCode(String filename) {
        // Every path of getFileType returns a constant, so getCode is called on a non-null value.
        return getFileType(filename).getCode();
    }

    public static String transferFileNameToUUIDFormat(String filename) {
        String extension = FileUtil.getExtension(filename);
        StringBuffer uuidFormatFilenameBuilder = new StringBuffer();
        // The original base name is discarded; for "a.PDF" the result is the id followed by
        // ".pdf", and for a name without a dot it is the id alone.
        uuidFormatFilenameBuilder.append(UUID.getID());
        if(extension != null) {
            uuidFormatFilenameBuilder.append(".");
            uuidFormatFilenameBuilder.append(extension);
        }
        return uuidFormatFilenameBuilder.toString();
    }
}
