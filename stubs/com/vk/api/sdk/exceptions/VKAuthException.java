// Stand-in for the VK SDK's auth failure (not rebuilt).
package com.vk.api.sdk.exceptions;

public class VKAuthException extends Exception {
    public VKAuthException(String message) {
        super(message);
    }
}
