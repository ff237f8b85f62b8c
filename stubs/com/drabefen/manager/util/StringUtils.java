// Stand-in for the maker's library (README).
package com.drabefen.manager.util;

public class StringUtils {

    public static boolean isAllSpace(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
