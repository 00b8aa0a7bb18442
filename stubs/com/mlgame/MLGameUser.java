// Stand-in for the MLGame SDK's user side (a sign-in service, not rebuilt): records login, logout,
// exit and the params of each submitted report; supports every name unless told otherwise.
package com.mlgame;

import com.mlgame.sdk.MLUserExtraData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MLGameUser {
    private static MLGameUser instance;

    public final List<String> calls = new ArrayList<>();
    public final List<Map<String, String>> submitted = new ArrayList<>();
    private final Map<String, Boolean> support = new HashMap<>();

    public static MLGameUser getInstance() {
        if (instance == null) {
            instance = new MLGameUser();
        }
        return instance;
    }

    /** The SDK's own answer to isSupport, as its config would give it. */
    public void setSupport(String name, boolean supported) {
        support.put(name, supported);
    }

    public boolean isSupport(String name) {
        return !Boolean.FALSE.equals(support.get(name));
    }

    public void login() {
        calls.add("login");
    }

    public void logout() {
        calls.add("logout");
    }

    public void exit() {
        calls.add("exit");
    }

    public void submitExtraData(MLUserExtraData data) {
        submitted.add(data.getParams());
    }
}
