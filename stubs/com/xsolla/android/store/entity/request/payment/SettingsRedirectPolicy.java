// Stand-in for the Xsolla store's redirect policy (not served).
package com.xsolla.android.store.entity.request.payment;

public class SettingsRedirectPolicy {
    /**
     * Keeps nothing, unlike the SDK's class.
     */
    public SettingsRedirectPolicy(String redirectConditions, int delay, String statusForManualRedirection,
                                  String redirectButtonCaption) {
    }
}
