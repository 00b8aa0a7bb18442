// Stand-in for the U8 host's pay plug-in interface (served by no registry).
package com.u8.sdk;

public interface IPay {
    void pay(PayParams args);

    void setWorkParams(String extraInfo);

    int getWorkType();

    boolean isSupportMethod(String methodName);

    String getPluginDetails();

    void callFunction(int functionId, String args);

    boolean isFunctionSupported(int functionId);
}
