/*
 * Sends analytics events to two sinks, Umeng and EventLogger, and reports level start, finish and
 * failure to Umeng's game agent.
 */
package com.teltano.sugar;

import android.app.Application;

import com.teltano.analytics.EventLogger;
import com.teltano.brickvalley.BrickValleyApp;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;

public class Stats {
    public static void onEvent(String eventName) {
        Application application = BrickValleyApp.getApp();
        // Umeng is skipped when no Application is available, but EventLogger is called either way.
        if (application != null) {
            MobclickAgent.onEvent(application, eventName);
        }
        EventLogger.logEvent(eventName);
    }

    public static void onEvent(String eventName, String paramName, String paramValue) {
        Application application = BrickValleyApp.getApp();
        if (application != null) {
            HashMap<String, String> params = new HashMap<String, String>();
            // Only one parameter fits: the map holds a single name-value pair.
            params.put(paramName, paramValue);
            MobclickAgent.onEvent(application, eventName, params);
        }
        EventLogger.logEvent(eventName, paramName, paramValue);
    }

    public static void beginLevel(int mapId) {
        // The map id is sent as text: 7 becomes "7".
        UMGameAgent.startLevel(mapId + "");
    }

    public static void finishLevel(int mapId) {
        UMGameAgent.finishLevel(mapId + "");
    }

    public static void failLevel(int mapId) {
        UMGameAgent.failLevel(mapId + "");
    }
}
