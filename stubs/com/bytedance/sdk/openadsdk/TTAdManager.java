// Stand-in for the Pangle ad SDK's ad manager (the SDK is not served by any registry here).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
