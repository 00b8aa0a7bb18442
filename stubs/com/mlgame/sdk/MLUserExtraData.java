// Stand-in for the MLGame SDK's report data (not rebuilt): the params of one report.
package com.mlgame.sdk;

import java.util.HashMap;
import java.util.Map;

public class MLUserExtraData {
    private final Map<String, String> params = new HashMap<>();

    public void setParam(String key, String value) {
        params.put(key, value);
    }

    public Map<String, String> getParams() {
        return params;
    }
}
