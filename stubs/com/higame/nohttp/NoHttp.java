// Stand-in for NoHttp (served by no registry): keeps the context it is initialized with.
package com.higame.nohttp;

import android.content.Context;

public class NoHttp {
    public static Context context;

    public static void initialize(Context context) {
        NoHttp.context = context;
    }
}
