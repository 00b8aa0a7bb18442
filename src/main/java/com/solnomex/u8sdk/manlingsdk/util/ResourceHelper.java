/*
 * Turns a dotted "R.type.name" reference into a resource id through Resources.getIdentifier, in
 * the context's own package.
 */
package com.solnomex.u8sdk.manlingsdk.util;

import android.content.Context;

/**
 * Looks up resources by name in the context's own package.
 */
public class ResourceHelper {

    /**
     * "R.string.ad_login" gives the id of the string resource ad_login, or 0 when there is none.
     */
    public static int getIdentifier(Context context, String name) {
        String[] parts = name.split("\\.");
        // Any name that does not split into exactly three parts, such as "ad_login" or "R.string",
        // gives 0 without a lookup.
        if (parts.length != 3) {
            return 0;
        }
        return context.getResources().getIdentifier(parts[2], parts[1], context.getPackageName());
    }
}
