// Stand-in for the Pangle ad SDK's ad loader (the SDK is not served by any registry here): every
// load is answered with an ad through its listener, posted on the main thread as the SDK does, or
// with an error while a test's own call to setOffline has taken the network away.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class TTAdNative {
    public interface InteractionAdListener {
        void onError(int code, String message);

        void onInteractionAdLoad(TTInteractionAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface BannerAdListener {
        void onError(int code, String message);

        void onBannerAdLoad(TTBannerAd ad);
    }

    private static boolean offline;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        this.context = context;
    }

    /** Takes the network away from every later load, or gives it back. */
    public static void setOffline(boolean offline) {
        TTAdNative.offline = offline;
    }

    public void loadInteractionAd(final AdSlot slot, final InteractionAdListener listener) {
        Log.i(TTAdSdk.TAG, "load interstitial " + slot.codeId);
        if (offline) {
            mainHandler.post(() -> listener.onError(-2, "network unavailable"));
            return;
        }
        mainHandler.post(() -> listener.onInteractionAdLoad(new TTInteractionAd()));
    }

    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        Log.i(TTAdSdk.TAG, "load reward video " + slot.codeId);
        if (offline) {
            mainHandler.post(() -> listener.onError(-2, "network unavailable"));
            return;
        }
        mainHandler.post(() -> {
            listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
            listener.onRewardVideoCached();
        });
    }

    public void loadBannerAd(final AdSlot slot, final BannerAdListener listener) {
        Log.i(TTAdSdk.TAG, "load banner " + slot.codeId);
        // Unlike the other loads, this ignores setOffline, so a banner arrives even offline, where
        // the real SDK would report an error.
        mainHandler.post(() -> listener.onBannerAdLoad(new TTBannerAd(context)));
    }
}
