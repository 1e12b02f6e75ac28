/*
 * Robolectric shadows replace native methods of Sugar and AdProvider. Calls into the game are
 * appended as text to the shared static calls list. The ad provider's activity lifecycle hooks
 * append short event names to activityEvents. Both lists are static and last for the whole test
 * process. AppTest clears calls before each test, but activityEvents is cleared only where a test
 * clears it itself.
 */
package com.teltano;

import android.app.Activity;

import com.teltano.ad.AdProvider;
import com.teltano.sugar.Sugar;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Intercepts the game's native methods (its native library is not part of this project) and
 * records each call with its arguments, e.g. "onLoginRsp [10, , , , , ]".
 */
public class NativeCalls {
    public static final List<String> calls = new ArrayList<>();
    /** The activity's lifecycle events as the ad provider receives them, e.g. "pause". */
    public static final List<String> activityEvents = new ArrayList<>();

    private static void record(String method, Object... args) {
        // With no arguments, only the method name is stored. Otherwise Arrays.toString adds the
        // arguments, so null prints as null and an empty string leaves nothing between commas. For
        // example, onPayResult("gold_100", false) gives "onPayResult [gold_100, false]".
        calls.add(args.length == 0 ? method : method + " " + Arrays.toString(args));
    }

    @Implements(Sugar.class)
    public static class ShadowSugar {
        @Implementation
        protected static void openUrl(String url) {
            record("openUrl", url);
        }

        @Implementation
        protected static void onLoginRsp(int type, String uid, String tokenName, String token, String m, String name) {
            record("onLoginRsp", type, uid, tokenName, token, m, name);
        }

        @Implementation
        protected static void showPushMessage(String message) {
            record("showPushMessage", message);
        }

        @Implementation
        protected static void onPayResult(String productId, boolean success) {
            record("onPayResult", productId, success);
        }
    }

    @Implements(AdProvider.class)
    public static class ShadowAdProvider {
        @Implementation
        protected static void onRewardAdCompleted() {
            record("onRewardAdCompleted");
        }

        @Implementation
        protected static void onRewardAdClosed() {
            record("onRewardAdClosed");
        }

        @Implementation
        protected static void onRewardAdFailed() {
            record("onRewardAdFailed");
        }

        @Implementation
        protected void onActivityStart(Activity activity) {
            activityEvents.add("start");
        }

        @Implementation
        protected void onActivityRestart(Activity activity) {
            activityEvents.add("restart");
        }

        @Implementation
        protected void onActivityResume(Activity activity) {
            activityEvents.add("resume");
        }

        @Implementation
        protected void onActivityPause(Activity activity) {
            activityEvents.add("pause");
        }

        @Implementation
        protected void onActivityStop(Activity activity) {
            activityEvents.add("stop");
        }

        @Implementation
        protected void onActivityDestroy(Activity activity) {
            activityEvents.add("destroy");
        }
    }
}
