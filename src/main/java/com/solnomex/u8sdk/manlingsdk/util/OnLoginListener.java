/*
 * Callback pair that VKLoginSDK calls with one result map per sign-in, success or failure.
 */
package com.solnomex.u8sdk.manlingsdk.util;

import java.util.HashMap;

/**
 * Receives a login's result map: onSuccess for a sign-in, onFailure when loginCode is "1".
 */
public interface OnLoginListener {
    void onSuccess(HashMap<String, String> param);

    void onFailure(HashMap<String, String> param);
}
