// Stand-in for the MLGame SDK's MLSDK (not rebuilt): the application, the init activity as its
// context, and the SDK params that its config file would give.
package com.mlgame.sdk;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

public class MLSDK {
    private static MLSDK instance;

    Application application;
    private Context context;
    private MLSDKParams sdkParams;

    public static MLSDK getInstance() {
        if (instance == null) {
            instance = new MLSDK();
        }
        return instance;
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public MLSDKParams getSDKParams() {
        return sdkParams;
    }

    public void setSDKParams(MLSDKParams sdkParams) {
        this.sdkParams = sdkParams;
    }

    public void showTips(String tips) {
        Toast.makeText(context, tips, Toast.LENGTH_SHORT).show();
    }
}
