// Stand-in for the Umeng game analytics agent (not served by any registry here): sessions and
// levels are written to the Android log under the tag "UMeng" instead of being sent.
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

public class UMGameAgent {
    public static void setScenarioType(Context context, MobclickAgent.EScenarioType type) {
        Log.i("UMeng", "scenario " + type);
    }

    public static void init(Context context) {
        Log.i("UMeng", "game agent init");
    }

    public static void onResume(Context context) {
        Log.i("UMeng", "resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.i("UMeng", "pause " + context.getClass().getSimpleName());
    }

    public static void startLevel(String level) {
        Log.i("UMeng", "start level " + level);
    }

    public static void finishLevel(String level) {
        Log.i("UMeng", "finish level " + level);
    }

    public static void failLevel(String level) {
        Log.i("UMeng", "fail level " + level);
    }
}
