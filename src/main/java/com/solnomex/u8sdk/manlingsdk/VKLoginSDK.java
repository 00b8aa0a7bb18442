/*
 * Handles VK sign-in for the game through one shared instance. initSDK stores the game's listener,
 * builds the VK auth callback and registers a token-expiry handler, then initializes VK; login
 * then starts VK authorization. The host activity must forward its onActivityResult here so VK can
 * deliver the outcome to the stored auth callback. Success and failure are both turned into a
 * string map and passed to onLoginResult, which chooses the listener method from the "loginCode"
 * entry.
 */
package com.solnomex.u8sdk.manlingsdk;

import android.app.Activity;
import android.content.Intent;

import com.solnomex.u8sdk.manlingsdk.util.LogUtil;
import com.solnomex.u8sdk.manlingsdk.util.OnLoginListener;
import com.vk.api.sdk.VK;
import com.vk.api.sdk.VKTokenExpiredHandler;
import com.vk.api.sdk.auth.VKAccessToken;
import com.vk.api.sdk.auth.VKAuthCallback;
import com.vk.api.sdk.auth.VKScope;
import com.vk.api.sdk.exceptions.VKAuthException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class VKLoginSDK {

    /**
     * Created on the first getInstance call and shared by every caller afterwards.
     */
    private static VKLoginSDK instance;
    /**
     * Set by initSDK; while it is null, onLoginResult only logs.
     */
    private OnLoginListener callback;
    private boolean isExpired = false;
    /**
     * Built in initSDK and handed to VK on every activity result, so initSDK must run before
     * onActivityResult.
     */
    private VKAuthCallback vkAuthCallback;


    public static VKLoginSDK getInstance() {
        if (instance == null){
            instance = new VKLoginSDK();
        }
        return instance;
    }


    /**
     * A "loginCode" of "1" goes to onFailure and any other value to onSuccess. A null map is
     * treated as code "0", so it reaches onSuccess(null).
     */
    public void onLoginResult(HashMap<String, String> param) {
        LogUtil.d("onLoginResult");
        if (callback != null){
            String loginCode ="0";
            if (param != null) {
                loginCode = param.get("loginCode");
            }
            if (loginCode.equals("1")) {
                callback.onFailure(param);
            } else {
                callback.onSuccess(param);
            }
        }
    }

    public void initSDK(final Activity context, OnLoginListener callback) {

        this.callback = callback;

        vkAuthCallback = new VKAuthCallback() {
            @Override public void onLogin(VKAccessToken token) {
                LogUtil.d(" login success");

                String accessToken = token.getAccessToken();
                // The numeric VK user id is sent as a string under the "username" key.
                String username = token.getUserId().toString();
                boolean isValid = token.isValid();
                String phoneAccessKey = token.getPhoneAccessKey();
                LogUtil.d(" isValid:" + isValid);
                // Only report whether the key exists; the key itself is a credential
                LogUtil.d(" getPhoneAccessKey:" + (phoneAccessKey != null));

                HashMap<String, String> param = new HashMap<>();
                param.put("access_token",accessToken);
                param.put("username",username);
                // "0" routes this map to onSuccess in onLoginResult.
                param.put("loginCode","0");
                param.put("haiwai", "vk");
                onLoginResult(param);
            }

            @Override public void onLoginFailed(VKAuthException authException) {
                LogUtil.d(" login fail "+authException.toString());
                HashMap<String, String> param = new HashMap<>();
                // The failure map carries placeholder "error" values, and its code "1" routes it
                // to onFailure.
                param.put("token","error");
                param.put("username","error");
                param.put("loginCode","1");
                param.put("haiwai", "vk");
                onLoginResult(param);
            }
        };

        // On expiry, VK is logged out and the flag is set.
        VK.addTokenExpiredHandler(new VKTokenExpiredHandler() {
            @Override
            public void onTokenExpired() {
                LogUtil.d("vk token is expired");
                logout();
                isExpired = true;
            }
        });

        // Initialization comes after the expiry handler is registered.
        VK.initialize(context);
    }

    public void login(Activity context) {
        // Requests only wall and photo access.
        List<VKScope> list = Arrays.asList(VKScope.WALL,VKScope.PHOTOS);
        VK.login(context,list);
    }

    public void logout() {
        // Exceptions from VK.logout are printed and swallowed, so the expiry handler and other
        // callers carry on.
        try {
            VK.logout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes every activity result, whatever its request code, to VK along with the callback built
     * in initSDK.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        VK.onActivityResult(requestCode, resultCode, data, vkAuthCallback);
    }
}
