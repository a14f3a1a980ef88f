/*
 * Builds random codes of letters and digits from a shared SecureRandom.
 */
package com.github.brarotia.util;

import java.security.SecureRandom;

public class RandomUtil {
    private static final SecureRandom RANDOM = new SecureRandom();

    private RandomUtil(){}

    public static String getRandomChar(){
        // Rounds a value in [0,2] to 0, 1 or 2, with odds of about 25%, 50% and 25%; letters come
        // out lowercase either way after toLowerCase.
        int index = (int) Math.round(RANDOM.nextDouble() * 2);
        String randChar = "";
        switch (index) {
            case 0:
                randChar = String.valueOf((char) (Math.round(RANDOM.nextDouble() * 25 + 65)));
            break;
            case 1:
                randChar = String.valueOf((char) (Math.round(RANDOM.nextDouble() * 25 + 97)));
            break;
            default:
                randChar = String.valueOf(Math.round(RANDOM.nextDouble() * 9));
            break;
        }
        return randChar.toLowerCase();
    }

    /**
     * A count of zero or less returns an empty string.
     */
    public static String createValCode(int count){
        String code="";
        for(int i=0;i<count;i++){
            code+=getRandomChar();
        }
        return code;
    }
}
