// Stand-in for the U8 host's user plug-in interface (served by no registry).
package com.u8.sdk;

public interface IUser {
    void switchLogin();

    void loginCustom(String extraAction);

    void logout();

    boolean isSupportMethod(String methodName);

    boolean isFunctionSupported(int funcCode);

    void callFunction(int functionId, String args);

    String getPluginDetails();

    void exit();

    boolean showAccountCenter();

    void queryAntiAddiction();

    void realNameRegister();

    String getValue(String key);

    void submitExtraData(UserExtraData data);
}
