// Stand-in for the MLGame SDK's StringUtils (not rebuilt).
package com.mlgame.sdk.utils;

public class StringUtils {
    public static boolean isNullorEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
