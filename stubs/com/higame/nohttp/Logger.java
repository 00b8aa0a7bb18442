// Stand-in for NoHttp's Logger (served by no registry): keeps what it is given.
package com.higame.nohttp;

public class Logger {
    public static boolean debug;
    public static String tag;

    public static void setDebug(boolean debug) {
        Logger.debug = debug;
    }

    public static void setTag(String tag) {
        Logger.tag = tag;
    }
}
