// Stand-in for the Umeng analytics SDK's configuration (not served by any registry here): it logs
// what it is asked to set up.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, int deviceType, String pushSecret) {
        Log.i("UMeng", "init " + context.getPackageName() + " device type " + deviceType);
    }

    public static void setEncryptEnabled(boolean enabled) {
        Log.i("UMeng", "encrypt enabled: " + enabled);
    }
}
