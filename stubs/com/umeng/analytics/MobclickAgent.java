// Stand-in for the Umeng analytics SDK's event agent (not served by any registry here): events are
// written to the Android log under the tag "UMeng" instead of being sent.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
    public enum EScenarioType {
        E_UM_GAME
    }

    public static void onEvent(Context context, String eventId) {
        Log.i("UMeng", "event " + eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        Log.i("UMeng", "event " + eventId + " " + params);
    }
}
