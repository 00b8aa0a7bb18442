// Stand-in for the Xsolla store's payment settings (not served).
package com.xsolla.android.store.entity.request.payment;

public class PaymentProjectSettings {
    private final int paymentMethod;
    private final String returnUrl;

    /**
     * Unlike the SDK, this drops ui, redirectPolicy and extraSettings.
     */
    public PaymentProjectSettings(UiProjectSetting ui, int paymentMethod, String returnUrl,
                                  SettingsRedirectPolicy redirectPolicy, Object extraSettings) {
        this.paymentMethod = paymentMethod;
        this.returnUrl = returnUrl;
    }

    @Override
    public String toString() {
        return "paymentMethod=" + paymentMethod + " returnUrl=" + returnUrl;
    }
}
