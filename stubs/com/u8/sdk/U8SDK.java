// Stand-in for the U8 host's U8SDK (served by no registry): keeps the SDK params, the activity
// callback and the server config, and records what the plug-ins tell the host.
package com.u8.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class U8SDK {
    private static U8SDK instance;

    public final List<String> calls = new ArrayList<>();
    public final Map<String, String> svrCfgKeyValues = new HashMap<>();
    private final SDKParams sdkParams = new SDKParams();
    private ActivityCallbackAdapter activityCallback;
    private String serverConfig;

    public static U8SDK getInstance() {
        if (instance == null) {
            instance = new U8SDK();
        }
        return instance;
    }

    public SDKParams getSDKParams() {
        return sdkParams;
    }

    public ActivityCallbackAdapter getActivityCallback() {
        return activityCallback;
    }

    public void setActivityCallback(ActivityCallbackAdapter activityCallback) {
        this.activityCallback = activityCallback;
    }

    /** As the host's server would give it; null until then. */
    public String getServerConfig() {
        return serverConfig;
    }

    public void setServerConfig(String serverConfig) {
        this.serverConfig = serverConfig;
    }

    public void addSvrCfgKeyValue(String key, String value) {
        svrCfgKeyValues.put(key, value);
    }

    public void addDelayTimer(Runnable task, long delayMillis, String name) {
        calls.add("addDelayTimer " + name);
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }

    public void setInitSDK(boolean initSDK) {
        calls.add("setInitSDK " + initSDK);
    }

    public void onCallback(int type, int code, String message) {
        calls.add("onCallback " + type + " " + code + " " + message);
    }

    public void onLoginResult(String result, String token) {
        calls.add("onLoginResult " + result + " " + token);
    }

    public void onAppAttachBaseContext(Application application, Context base) {
        calls.add("onAppAttachBaseContext");
    }

    public void onAppCreate(Application application) {
        calls.add("onAppCreate");
    }

    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
        calls.add("onAppConfigurationChanged");
    }
}
