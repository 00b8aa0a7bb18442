// Stand-in for the Xsolla store's order answer (not served).
package com.xsolla.android.store.entity.response.payment;

public class CreateOrderResponse {
    private final String token;

    public CreateOrderResponse(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
