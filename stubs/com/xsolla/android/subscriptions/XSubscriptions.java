// Stand-in for Xsolla subscriptions (a billing service, not served): answers on the main thread
// with the plans that the example or a test adds, and with a purchase link made from the request;
// with an error before init and authenticate.
package com.xsolla.android.subscriptions;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.xsolla.android.subscriptions.callback.GetSubscriptionPlansCallback;
import com.xsolla.android.subscriptions.callback.GetSubscriptionPurchaseUrlCallback;
import com.xsolla.android.subscriptions.entity.request.PaystationSettings;
import com.xsolla.android.subscriptions.entity.response.ListPlans;
import com.xsolla.android.subscriptions.entity.response.PaymentLink;
import com.xsolla.android.subscriptions.entity.response.Plan;

import java.util.ArrayList;
import java.util.List;

public class XSubscriptions {
    public static final List<Plan> plans = new ArrayList<>();
    private static int projectId;
    private static boolean isSandbox;
    private static String token;

    public static void init(int projectId, boolean isSandbox) {
        XSubscriptions.projectId = projectId;
        XSubscriptions.isSandbox = isSandbox;
    }

    public static void authenticate(String token) {
        XSubscriptions.token = token;
    }

    /**
     * Plans come from the static plans list, copied at call time, where the SDK fetches them from
     * the Xsolla API.
     */
    public static void getSubscriptionPlans(final GetSubscriptionPlansCallback callback) {
        final List<Plan> items = new ArrayList<>(plans);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (token == null) {
                    callback.onError(new IllegalStateException("not authenticated"), "not authenticated");
                } else {
                    callback.onSuccess(new ListPlans(items));
                }
            }
        });
    }

    /**
     * The link is made here from project, plan and sandbox flag, ignoring settings and name, while
     * the SDK fetches it from the Xsolla API.
     */
    public static void getSubscriptionPurchaseUrl(final GetSubscriptionPurchaseUrlCallback callback,
                                                  final String planExternalId, PaystationSettings settings,
                                                  String planName) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (token == null || TextUtils.isEmpty(planExternalId)) {
                    callback.onError(new IllegalStateException("not authenticated or no plan"), "not authenticated or no plan");
                } else {
                    callback.onSuccess(new PaymentLink("https://subscriptions.invalid/buy?project_id=" + projectId
                            + "&plan_id=" + Uri.encode(planExternalId) + "&sandbox=" + isSandbox));
                }
            }
        });
    }
}
