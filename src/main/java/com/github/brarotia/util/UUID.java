package com.github.brarotia.util;

public class UUID {
    private UUID(){}

    /**
     * A fresh random id on every call: 32 hex digits, no dashes, fit for a file name.
     */
    public static String getID(){
        // Fully qualified because this class's own name shadows java.util.UUID.
        return java.util.UUID.randomUUID().toString().replace("-","");
    }
}
