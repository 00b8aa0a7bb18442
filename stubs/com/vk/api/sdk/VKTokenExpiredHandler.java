// Stand-in for the VK SDK's token expiry handler (not rebuilt).
package com.vk.api.sdk;

public interface VKTokenExpiredHandler {
    void onTokenExpired();
}
