/*
 * Kinds of file, each with a numeric code: OTHER has 0 and the named kinds have 1 to 5.
 */
package com.github.brarotia.file;

public enum FileType {
    WORD(1),
    EXCEL(2),
    PPT(3),
    PDF(4),
    VIDEO(5),
    OTHER(0);

    private final Integer code;

    FileType(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
