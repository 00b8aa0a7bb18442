// Stand-in for the Xsolla store's UI settings (not served).
package com.xsolla.android.store.entity.request.payment;

/**
 * Empty, unlike the SDK's UI settings.
 */
public class UiProjectSetting {
}
