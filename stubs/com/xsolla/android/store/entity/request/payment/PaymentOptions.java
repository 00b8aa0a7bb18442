// Stand-in for the Xsolla store's payment options (not served): what an order request carries.
package com.xsolla.android.store.entity.request.payment;

public class PaymentOptions {
    private final String currency;
    private final boolean isSandbox;
    private final PaymentProjectSettings settings;
    private final CustomParameters customParameters;

    /**
     * Unlike the SDK's options, this stub drops the locale.
     */
    public PaymentOptions(String currency, String locale, boolean isSandbox, PaymentProjectSettings settings,
                          CustomParameters customParameters) {
        this.currency = currency;
        this.isSandbox = isSandbox;
        this.settings = settings;
        this.customParameters = customParameters;
    }

    @Override
    public String toString() {
        return currency + " sandbox=" + isSandbox + " " + settings + " " + customParameters;
    }
}
