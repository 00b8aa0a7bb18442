/*
 * Writes every message through android.util.Log under one fixed tag, with each level method
 * checking isDebug first; isDebug starts true and nothing here changes it.
 */
package com.solnomex.u8sdk.manlingsdk.util;

import android.util.Log;

public class LogUtil {
    public static final String TAG = "MANLINGLOG_V1.0";
    private static boolean isDebug = true;

    public static void e(String content) {
        if (isDebug) {
            Log.e(TAG, content);
        }
    }

    public static void i(String content) {
        if (isDebug) {
            Log.i(TAG, content);
        }
    }

    public static void v(String content) {
        if (isDebug) {
            Log.v(TAG, content);
        }
    }

    public static void d(String content) {
        if (isDebug) {
            Log.d(TAG, content);
        }
    }

    public static void w(String content) {
        if (isDebug) {
            Log.w(TAG, content);
        }
    }

}
