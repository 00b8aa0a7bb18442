// Stand-in for the MLGame SDK's params (not rebuilt): the key/values of its config file.
package com.mlgame.sdk;

import java.util.HashMap;
import java.util.Map;

public class MLSDKParams {
    private final Map<String, String> values = new HashMap<>();

    public void put(String key, String value) {
        values.put(key, value);
    }

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(values.get(key));
    }
}
