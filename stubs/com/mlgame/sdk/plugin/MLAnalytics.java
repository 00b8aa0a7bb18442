// Stand-in for the MLGame SDK's analytics plug-in (not rebuilt): records logout.
package com.mlgame.sdk.plugin;

import java.util.ArrayList;
import java.util.List;

public class MLAnalytics {
    private static MLAnalytics instance;

    public final List<String> calls = new ArrayList<>();

    public static MLAnalytics getInstance() {
        if (instance == null) {
            instance = new MLAnalytics();
        }
        return instance;
    }

    public void logout() {
        calls.add("logout");
    }
}
