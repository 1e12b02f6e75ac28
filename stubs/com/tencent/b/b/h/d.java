// Stand-in for the WeChat open SDK's api factory (obfuscated names kept; the SDK is not served by
// any registry here).
package com.tencent.b.b.h;

import android.content.Context;

public class d {
    public static a_2 a(Context context, String appId, boolean checkSignature) {
        return new a_2(appId);
    }
}
