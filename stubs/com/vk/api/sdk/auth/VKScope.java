// Stand-in for the VK SDK's scopes (not rebuilt).
package com.vk.api.sdk.auth;

/**
 * Only two scopes here; VK's own VKScope has many more, such as FRIENDS.
 */
public enum VKScope {
    WALL,
    PHOTOS
}
