// Stand-in for the Xsolla payment screen (a billing service, not served): the intent that starts
// it carries token, sandbox and webview flags; its result carries status and invoice id, and a
// result that says nothing is unpaid (CANCELLED).
package com.xsolla.android.payments;

import android.content.Context;
import android.content.Intent;

import com.xsolla.android.payments.data.AccessToken;

public class XPayments {
    public enum Status {
        COMPLETED,
        CANCELLED,
        UNKNOWN
    }

    /**
     * The context is ignored here, so the intent carries only an action, while the SDK's builder
     * uses the context to aim the intent at its own payment screen.
     */
    public static IntentBuilder createIntentBuilder(Context context) {
        return new IntentBuilder();
    }

    public static class IntentBuilder {
        private final Intent intent = new Intent("com.xsolla.android.payments.PAYSTATION");

        public IntentBuilder accessToken(AccessToken accessToken) {
            intent.putExtra("token", accessToken.getToken());
            return this;
        }

        public IntentBuilder isSandbox(boolean isSandbox) {
            intent.putExtra("isSandbox", isSandbox);
            return this;
        }

        public IntentBuilder useWebview(boolean useWebview) {
            intent.putExtra("useWebview", useWebview);
            return this;
        }

        public Intent build() {
            return intent;
        }
    }

    public static class Result {
        private final Status status;
        private final String invoiceId;

        private Result(Status status, String invoiceId) {
            this.status = status;
            this.invoiceId = invoiceId;
        }

        public static Result fromResultIntent(Intent data) {
            String status = data == null ? null : data.getStringExtra("status");
            if (status == null) {
                return new Result(Status.CANCELLED, null);
            }
            try {
                return new Result(Status.valueOf(status), data.getStringExtra("invoiceId"));
            } catch (IllegalArgumentException e) {
                return new Result(Status.UNKNOWN, data.getStringExtra("invoiceId"));
            }
        }

        public Status getStatus() {
            return status;
        }

        public String getInvoiceId() {
            return invoiceId;
        }

        public int describeContents() {
            return 0;
        }
    }
}
