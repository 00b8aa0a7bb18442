// Stand-in for the MLGame SDK's Application (not rebuilt): makes itself MLSDK's application.
package com.mlgame.sdk;

import android.app.Application;
import android.content.Context;

public class MLApplication extends Application {
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MLSDK.getInstance().application = this;
    }
}
