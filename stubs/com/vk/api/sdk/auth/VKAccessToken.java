// Stand-in for the VK SDK's access token (not rebuilt): read from the auth screen's result.
package com.vk.api.sdk.auth;

import android.content.Intent;

public class VKAccessToken {
    private final String accessToken;
    private final Long userId;
    private final String phoneAccessKey;

    public VKAccessToken(Intent data) {
        accessToken = data.getStringExtra("access_token");
        userId = data.getLongExtra("user_id", 0);
        phoneAccessKey = data.getStringExtra("phone_access_key");
    }

    public String getAccessToken() {
        return accessToken;
    }

    public Long getUserId() {
        return userId;
    }

    public String getPhoneAccessKey() {
        return phoneAccessKey;
    }

    public boolean isValid() {
        return accessToken != null && !accessToken.isEmpty();
    }
}
