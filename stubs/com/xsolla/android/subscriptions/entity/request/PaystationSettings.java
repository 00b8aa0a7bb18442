// Stand-in for Xsolla subscriptions' checkout settings (not served).
package com.xsolla.android.subscriptions.entity.request;

public class PaystationSettings {
}
