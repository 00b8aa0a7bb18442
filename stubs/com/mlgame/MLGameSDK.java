// Stand-in for the MLGame SDK's entry (a sign-in and billing service, not rebuilt): keeps the
// listener, makes the init activity MLSDK's context and records the lifecycle calls it is given.
package com.mlgame;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.mlgame.sdk.MLGameListener;
import com.mlgame.sdk.MLSDK;

import java.util.ArrayList;
import java.util.List;

public class MLGameSDK {
    private static MLGameSDK instance;

    public final List<String> calls = new ArrayList<>();
    private MLGameListener listener;

    public static MLGameSDK getInstance() {
        if (instance == null) {
            instance = new MLGameSDK();
        }
        return instance;
    }

    public MLGameListener getSDKListener() {
        return listener;
    }

    public void setSDKListener(MLGameListener listener) {
        this.listener = listener;
    }

    public void init(Activity activity) {
        MLSDK.getInstance().setContext(activity);
        calls.add("init");
    }

    public void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void onCreate() {
        calls.add("onCreate");
    }

    public void onRestart() {
        calls.add("onRestart");
    }

    public void onStart() {
        calls.add("onStart");
    }

    public void onResume() {
        calls.add("onResume");
    }

    public void onPause() {
        calls.add("onPause");
    }

    public void onStop() {
        calls.add("onStop");
    }

    public void onDestroy() {
        calls.add("onDestroy");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        calls.add("onConfigurationChanged");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        calls.add("onActivityResult " + requestCode + " " + resultCode);
    }

    public void onNewIntent(Intent intent) {
        calls.add("onNewIntent");
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        calls.add("onRequestPermissionsResult " + requestCode);
    }

    public void onSaveInstanceState(Bundle outState) {
        calls.add("onSaveInstanceState");
    }

    public void onBackPressed() {
        calls.add("onBackPressed");
    }
}
