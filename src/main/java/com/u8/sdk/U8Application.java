package com.u8.sdk;

import android.content.Context;
import android.content.res.Configuration;

import com.higame.nohttp.Logger;
import com.higame.nohttp.NoHttp;
import com.solnomex.u8sdk.manlingsdk.util.LogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Application entry that adds MultiDex setup before the base attach and a reflective flag set
 * after create.
 */
public class U8Application extends SolnoMexSDKApplication {
    public U8Application() {
    }

    @Override
    public void attachBaseContext(Context base) {
        // Both MultiDex installs share one try, so the first missing class skips the rest. The
        // failure is only logged and startup continues.
        try {
            Class<?> mt = Class.forName("android.support.multidex.MultiDex");
            Method m = mt.getMethod("install", Context.class);
            m.invoke(null, base);
            Class<?> mt2 = Class.forName("androidx.multidex.MultiDex");
            Method m2 = mt2.getMethod("install", Context.class);
            m2.invoke(null, base);
        } catch (Exception e) {
            LogUtil.e("NoClassFoundException MultiDex:" + e.getMessage());
            e.printStackTrace();
        }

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
        // Sets a static flag on the voice class by reflection when it exists. A missing class or
        // field is printed and ignored.
        try {
            Class<?> clazz = Class.forName("com.gcloudsdk.apollo.ApolloVoiceDeviceMgr");
            Field field = clazz.getDeclaredField("m_bFirstBluePermission");
            field.setAccessible(true);
            field.set(null, true);
        } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
