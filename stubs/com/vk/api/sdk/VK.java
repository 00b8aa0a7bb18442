// Stand-in for the VK SDK (a sign-in service, not rebuilt; the served one has other signatures):
// login starts the auth screen for a result, whose extras become the token.
package com.vk.api.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.vk.api.sdk.auth.VKAccessToken;
import com.vk.api.sdk.auth.VKAuthCallback;
import com.vk.api.sdk.auth.VKScope;
import com.vk.api.sdk.exceptions.VKAuthException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class VK {
    private static final int AUTH_REQUEST_CODE = 282;
    public static final List<String> calls = new ArrayList<>();
    private static final List<VKTokenExpiredHandler> tokenExpiredHandlers = new ArrayList<>();

    /**
     * Only records the call, unlike VK's own initialize, which sets up the SDK's config and reads
     * the app id from resources.
     */
    public static void initialize(Context context) {
        calls.add("initialize");
    }

    public static void addTokenExpiredHandler(VKTokenExpiredHandler handler) {
        tokenExpiredHandlers.add(handler);
    }

    /** The service's own answer that the token has expired. */
    public static void expireToken() {
        for (VKTokenExpiredHandler handler : new ArrayList<>(tokenExpiredHandlers)) {
            handler.onTokenExpired();
        }
    }

    public static void login(Activity activity, Collection<VKScope> scopes) {
        Intent intent = new Intent("com.vk.api.sdk.AUTH");
        intent.putExtra("scopes", scopes.toString());
        activity.startActivityForResult(intent, AUTH_REQUEST_CODE);
    }

    /**
     * Only records the call, unlike VK's own logout, which clears the stored access token.
     */
    public static void logout() {
        calls.add("logout");
    }

    public static boolean onActivityResult(int requestCode, int resultCode, Intent data, VKAuthCallback callback) {
        if (requestCode != AUTH_REQUEST_CODE) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("access_token")) {
            callback.onLogin(new VKAccessToken(data));
        } else {
            callback.onLoginFailed(new VKAuthException("auth result " + resultCode));
        }
        return true;
    }
}
