// Stand-in for the MLGame SDK's listener (not rebuilt): the answers the SDK gives the game.
package com.mlgame.sdk;

import android.graphics.Bitmap;

import com.mlgame.sdk.verify.MLGameToken;

import java.util.Map;

public interface MLGameListener {
    void onInitResult(MLInitResult result);

    void onSwitchAccount();

    void onSwitchAccount(Map map);

    void onCustomData(String data);

    void onLogout();

    void onPayResult(MLPayResult result);

    void onResult(int code, String message);

    void onLoginResult(Map map);

    void onAuthResult(MLGameToken token);

    void onScreenCapturer(IScreenCapturerCallBack callBack);

    Bitmap onBitmap();
}
