// Stand-in for Xsolla subscriptions' purchase link callback (not served).
package com.xsolla.android.subscriptions.callback;

import com.xsolla.android.subscriptions.entity.response.PaymentLink;

public interface GetSubscriptionPurchaseUrlCallback {
    void onSuccess(PaymentLink paymentLink);

    void onError(Throwable throwable, String errorMessage);
}
