// Stand-in for the WeChat open SDK's api (obfuscated names kept; the SDK is not served by any
// registry here): no WeChat app is on this machine. Requests are written to the Android log under
// the tag "WeChat" and accepted; an intent that WeChat did not send holds no response to handle.
package com.tencent.b.b.h;

import android.content.Intent;
import android.util.Log;

public class a_2 {
    static final String TAG = "WeChat";

    private final String appId;

    a_2(String appId) {
        this.appId = appId;
    }

    /** Registers the app with WeChat. */
    public boolean a(String appId) {
        Log.i(TAG, "register app " + appId);
        return true;
    }

    /** Hands a response or request that WeChat sent in this intent to the handler. */
    public boolean a(Intent intent, b handler) {
        Log.i(TAG, "handle " + intent + ": no WeChat response in it");
        return false;
    }

    /** Sends a request to WeChat. */
    public boolean a(com.tencent.b.b.d.a_2 request) {
        Log.i(TAG, "send for app " + appId + ": " + request);
        return true;
    }
}
