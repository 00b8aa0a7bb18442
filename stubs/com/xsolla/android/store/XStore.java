// Stand-in for the Xsolla store (a billing service, not served): records each order request and
// answers on the main thread with an order token made from it, or with an error before init or
// for an empty SKU.
package com.xsolla.android.store;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.xsolla.android.store.callbacks.CreateOrderCallback;
import com.xsolla.android.store.entity.request.payment.PaymentOptions;
import com.xsolla.android.store.entity.response.payment.CreateOrderResponse;

import java.util.ArrayList;
import java.util.List;

public class XStore {
    public static final List<String> calls = new ArrayList<>();
    private static int projectId;
    private static String token;

    public static void init(int projectId, String token) {
        XStore.projectId = projectId;
        XStore.token = token;
    }

    /**
     * No request leaves the device here: the order token is made from project, SKU and quantity,
     * while the SDK gets it from the Xsolla Store API.
     */
    public static void createOrderByItemSku(final CreateOrderCallback callback, final String sku,
                                            PaymentOptions options, final long quantity) {
        calls.add("createOrderByItemSku " + sku + " x" + quantity + " " + options);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (token == null || TextUtils.isEmpty(sku)) {
                    callback.onError(new IllegalStateException("no token or sku"), "no token or sku");
                } else {
                    callback.onSuccess(new CreateOrderResponse("order-" + projectId + "-" + sku + "-" + quantity));
                }
            }
        });
    }
}
