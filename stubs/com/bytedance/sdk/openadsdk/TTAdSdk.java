// Stand-in for the Pangle ad SDK's entry point (the SDK is not served by any registry here): no ad
// network is reached; see TTAdNative.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {
    static final String TAG = "Pangle";

    private static final TTAdManager adManager = new TTAdManager();

    public static void init(Context context, TTAdConfig config) {
        Log.i(TAG, "init app " + config.appId + " (" + config.appName + ")");
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }
}
