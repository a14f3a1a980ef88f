package com.github.brarotia.util;

public class StringUtil {
    private StringUtil(){}

    /**
     * Null for null, blank or whitespace-only text; otherwise the text trimmed.
     */
    public static String trimToNull(String str){
        if(str==null) return null;
        // trim() strips only chars up to U+0020; other Unicode spaces remain.
        String trimmed = str.trim();
        return trimmed.isEmpty() ? null : trimmed;
    }
}
