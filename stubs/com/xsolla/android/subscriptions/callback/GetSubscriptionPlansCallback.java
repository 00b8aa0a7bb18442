// Stand-in for Xsolla subscriptions' plan list callback (not served).
package com.xsolla.android.subscriptions.callback;

import com.xsolla.android.subscriptions.entity.response.ListPlans;

public interface GetSubscriptionPlansCallback {
    void onSuccess(ListPlans listPlans);

    void onError(Throwable throwable, String errorMessage);
}
