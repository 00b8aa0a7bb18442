// Stand-in for an Xsolla subscription plan (not served).
package com.xsolla.android.subscriptions.entity.response;

public class Plan {
    private final int planId;
    private final String planExternalId;
    private final String planName;

    public Plan(int planId, String planExternalId, String planName) {
        this.planId = planId;
        this.planExternalId = planExternalId;
        this.planName = planName;
    }

    public int getPlanId() {
        return planId;
    }

    public String getPlanExternalId() {
        return planExternalId;
    }

    public String getPlanName() {
        return planName;
    }
}
