// Stand-in for the Xsolla inventory (a billing service, not served): records each consume and
// answers on the main thread, with an error before init or for an empty SKU.
package com.xsolla.android.inventory;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.xsolla.android.inventory.callback.ConsumeItemCallback;

import java.util.ArrayList;
import java.util.List;

public class XInventory {
    public static final List<String> calls = new ArrayList<>();
    private static String token;

    public static void init(int projectId, String token) {
        XInventory.token = token;
    }

    public static void consumeItem(final String sku, long quantity, String instanceId, final ConsumeItemCallback callback) {
        calls.add("consumeItem " + sku + " x" + quantity);
        // Answers with no network call, unlike Xsolla's own consumeItem, which sends the request
        // to its inventory API.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (token == null || TextUtils.isEmpty(sku)) {
                    callback.onError(new IllegalStateException("no token or sku"), "no token or sku");
                } else {
                    callback.onSuccess();
                }
            }
        });
    }
}
