/*
 * Maps U8SDK's IUser calls onto the shared SolnoMexSDK singleton, passing along the Activity kept
 * from construction. Login, logout, exit, function calls and role data all go through SolnoMexSDK,
 * and switchLogin performs only a logout. The capability queries here answer false or null,
 * whatever is asked.
 */
package com.u8.sdk;

import android.app.Activity;

import com.mlgame.MLGameUser;

/**
 * User plugin whose construction initializes SolnoMexSDK with U8SDK's params, so init happens when
 * this object is created.
 */
public class SolnoMexUser implements IUser {
    private Activity context;

    public SolnoMexUser(Activity context) {
        this.context = context;
        SolnoMexSDK.getInstance().initSDK(this.context, U8SDK.getInstance().getSDKParams());
    }

    @Override
    public void switchLogin() {
        // Only logs out; no login is started here.
        SolnoMexSDK.getInstance().logout(this.context);

    }

    @Override
    public void loginCustom(String extraAction) {
        SolnoMexSDK.getInstance().login(this.context);

    }

    @Override
    public void logout() {
        SolnoMexSDK.getInstance().logout(this.context);

    }

    @Override
    public boolean isSupportMethod(String methodName) {

        return false;

    }

    @Override
    public boolean isFunctionSupported(int funcCode) {

        return false;

    }

    @Override
    public void callFunction(int functionId, String args) {
        // SolnoMexSDK acts only on ids 302 and 303 and ignores the rest.
        SolnoMexSDK.getInstance().callFunction(context, functionId, args);
    }

    @Override
    public String getPluginDetails() {
        return null;
    }

    @Override
    public void exit() {
        SolnoMexSDK.getInstance().exit(context);
    }

    @Override
    public boolean showAccountCenter() {
        return false;
    }

    @Override
    public void queryAntiAddiction() {

    }

    @Override
    public void realNameRegister() {

    }

    @Override
    public String getValue(String key) {
        // Ignores the key. Any query answers "true" or "false" depending on whether MLGame
        // supports exit.
        return MLGameUser.getInstance().isSupport("exit") ? "true" : "false";
    }

    @Override
    public void submitExtraData(UserExtraData data) {
        // The data goes to SolnoMexSDK, which returns early when MLGame lacks submitExtraData
        // support.
        SolnoMexSDK.getInstance().submitExtendData(context, data);
    }
}
