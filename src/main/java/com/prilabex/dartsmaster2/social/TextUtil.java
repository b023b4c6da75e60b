/*
 * Uppercases the first character of a string, so "darts" becomes "Darts", and returns an empty
 * string for null or empty input.
 */
package com.prilabex.dartsmaster2.social;

public class TextUtil {
    
    public static String capitalize(final String value) {
        if(value == null || value.length() == 0)
            return "";
        
        final char firstChar = value.charAt(0);
        if(!Character.isUpperCase(firstChar))
            return Character.toUpperCase(firstChar) + value.substring(1);
        else
            return value;
    }
}
