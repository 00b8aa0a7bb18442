// Stand-in for the MLGame SDK's auth token (not rebuilt).
package com.mlgame.sdk.verify;

public class MLGameToken {
    private final String token;

    public MLGameToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
