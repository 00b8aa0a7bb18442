/*
 * Adapts the IPay plugin interface onto the shared SolnoMexSDK singleton. It keeps the Activity
 * given at construction and passes it along with each pay request.
 */
package com.u8.sdk;

import android.app.Activity;

/**
 * Payment plugin that only forwards pay requests to the shared SolnoMexSDK; every query below
 * reports nothing supported.
 */
public class SolnoMexPay implements IPay {
    private Activity context;

    public SolnoMexPay(Activity context) {
        this.context = context;
    }

    @Override
    public void pay(PayParams args) {
        // SolnoMexSDK.pay maps the order, price and role fields into MLGame's format, and then
        // sends a checkout analytics event right after starting payment.
        SolnoMexSDK.getInstance().pay(context, args);
    }

    @Override
    public void setWorkParams(String extraInfo) {

    }

    @Override
    public int getWorkType() {

        return 4;
    }

    @Override
    public boolean isSupportMethod(String methodName) {

        return false;
    }

    @Override
    public String getPluginDetails() {

        return null;
    }

    @Override
    public void callFunction(int functionId, String args) {


    }

    @Override
    public boolean isFunctionSupported(int functionId) {

        return false;
    }
}
