// Stand-in for the VK SDK's access token (not rebuilt): read from the auth screen's result.
package com.vk.api.sdk.auth;

import android.content.Intent;

public class VKAccessToken {
    private final String accessToken;
    private final Long userId;
    private final String email;
    private final String secret;
    private final String phoneAccessKey;
    private final long created;

    public VKAccessToken(Intent data) {
        accessToken = data.getStringExtra("access_token");
        userId = data.getLongExtra("user_id", 0);
        email = data.getStringExtra("email");
        secret = data.getStringExtra("secret");
        phoneAccessKey = data.getStringExtra("phone_access_key");
        created = System.currentTimeMillis();
    }

    public String getAccessToken() {
        return accessToken;
    }

    public Long getUserId() {
        return userId;
    }

    public String getEmail() {
        return email;
    }

    public String getSecret() {
        return secret;
    }

    public String getPhoneAccessKey() {
        return phoneAccessKey;
    }

    public long getCreated() {
        return created;
    }

    public boolean isValid() {
        return accessToken != null && !accessToken.isEmpty();
    }
}
