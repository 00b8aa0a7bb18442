// Stand-in for Xsolla subscriptions' purchase link (not served).
package com.xsolla.android.subscriptions.entity.response;

public class PaymentLink {
    private final String link;

    public PaymentLink(String link) {
        this.link = link;
    }

    public String getLink() {
        return link;
    }
}
