// Stand-in for the MLGame SDK's billing (not rebuilt): records the pay params and answers unpaid.
package com.mlgame;

import android.app.Activity;

import com.mlgame.sdk.MLPayParams;
import com.mlgame.sdk.MLPayResult;

import java.util.ArrayList;
import java.util.List;

public class MLGamePay {
    private static MLGamePay instance;

    public final List<MLPayParams> payParams = new ArrayList<>();

    public static MLGamePay getInstance() {
        if (instance == null) {
            instance = new MLGamePay();
        }
        return instance;
    }

    public void pay(Activity context, final MLPayParams params) {
        payParams.add(params);
        MLGameSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                MLGameSDK.getInstance().getSDKListener().onPayResult(new MLPayResult(params.getExtension()));
            }
        });
    }
}
