/*
 * Application base that runs MLApplication's own handling first and then forwards the attach,
 * configuration-change and create events to U8SDK. In onCreate it also sets up the NoHttp network
 * library, with debug logging off, before U8SDK.onAppCreate runs.
 */
package com.u8.sdk;

import android.content.Context;
import android.content.res.Configuration;

import com.higame.nohttp.Logger;
import com.higame.nohttp.NoHttp;
import com.mlgame.sdk.MLApplication;

public class SolnoMexSDKApplication extends MLApplication {
    public SolnoMexSDKApplication() {
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        U8SDK.getInstance().onAppAttachBaseContext(this, base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        U8SDK.getInstance().onAppConfigurationChanged(this, newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Logger.setDebug(false);
        Logger.setTag("HiGameSDK Network"); // 设置NoHttp打印Log的TAG。
        NoHttp.initialize(this);

        U8SDK.getInstance().onAppCreate(this);
    }
}
