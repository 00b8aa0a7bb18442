/*
 * Top-level Application that installs MultiDex through reflection before the parent chain
 * attaches, so classes from secondary dex files can be loaded during SolnoMexSDKApplication and
 * U8SDK startup. It tries both the support-library and the AndroidX MultiDex classes, so either
 * one may be present. After normal creation it sets a static boolean field to true on a class
 * looked up by name, if that class is present.
 */
package com.u8.sdk;

import android.content.Context;

import com.solnomex.u8sdk.manlingsdk.util.LogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class U8Application extends SolnoMexSDKApplication {
    public U8Application() {
    }

    @Override
    public void attachBaseContext(Context base) {
        // Each MultiDex install has its own try, so a missing class skips only that install. The
        // failure is only logged and startup continues.
        try {
            Class<?> multiDex = Class.forName("android.support.multidex.MultiDex");
            Method install = multiDex.getMethod("install", Context.class);
            install.invoke(null, base);
        } catch (Exception e) {
            LogUtil.e("NoClassFoundException MultiDex:" + e.getMessage());
            e.printStackTrace();
        }
        try {
            Class<?> multiDex = Class.forName("androidx.multidex.MultiDex");
            Method install = multiDex.getMethod("install", Context.class);
            install.invoke(null, base);
        } catch (Exception e) {
            LogUtil.e("NoClassFoundException MultiDex:" + e.getMessage());
            e.printStackTrace();
        }

        // The parent attach runs only after both install attempts, so U8SDK's attach handling sees
        // the installed dex files.
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // If the class or field is absent or cannot be accessed, the exception is printed and
        // startup continues.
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
