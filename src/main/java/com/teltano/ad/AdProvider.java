/*
 * Base class for ad back ends that holds the game activity weakly and forwards reward-ad outcomes
 * to three native callbacks. Subclasses call the notifyReward methods from their ad listeners.
 * Each of these returns early if the activity is gone, and otherwise queues its callback to the GL
 * thread. The public methods below the JNI section are defaults for subclasses to override: no
 * banner, no ad ever ready, and empty lifecycle hooks.
 */
package com.teltano.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AdProvider {

    private WeakReference<Cocos2dxActivity> activityRef;
    protected Handler handler;

    protected AdProvider(Cocos2dxActivity activity) {
        // Held weakly so the provider does not keep a destroyed activity alive, which means
        // getActivity may return null.
        activityRef = new WeakReference<>(activity);
        // Bound to the main looper, so delayed work posted here by this class or subclasses runs
        // on the UI thread, whichever thread built the provider.
        handler = new Handler(Looper.getMainLooper());
    }


    protected Cocos2dxActivity getActivity() {
        return activityRef.get();
    }

    protected void notifyRewardCompleted() {
        Cocos2dxActivity context = getActivity();
        if (context == null) {
            return;
        }

        // The native callback is queued to the GL thread rather than called on the thread that
        // reported the event.
        context.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                onRewardAdCompleted();
            }
        });
    }

    protected void notifyRewardClosed() {
        final Cocos2dxActivity context = getActivity();
        if (context == null) {
            return;
        }

        // Waits 500 ms on the main thread before queuing the closed callback to the GL thread, so
        // native code hears of the close at least half a second after it happened.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                context.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        onRewardAdClosed();
                    }
                });
            }
        }, 500);
    }

    protected void notifyRewardFailed() {
        Cocos2dxActivity context = getActivity();
        if (context == null) {
            return;
        }

        context.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                onRewardAdFailed();
            }
        });
    }

    ////////////////////////////////////////////////////////////////////////////////
    //region JNIs
    // JNIs
    private static native void onRewardAdCompleted();

    private static native void onRewardAdClosed();

    private static native void onRewardAdFailed();
    //endregion


    ////////////////////////////////////////////////////////////////////////////////
    public boolean isAdThresholdMet(int counter) {
        // Example: counters 0, 1 and 2 give false, and 3 and above give true.
        return counter > 2;
    }

    ////////////////////////////////////////////////////////////////////////////////
    // overridable
    public boolean isBannerEnabled() {
        return false;
    }
    public boolean canShowAd(int counter) {
        return false;
    }
    public void showAd(int counter) {
    }
    public void showBanner() {
    }
    public void hideBanner() {
    }


    ////////////////////////////////////////////////////////////////////////////////
    // Activity life time

    public void onActivityCreate(Activity activity) {
    }

    public void onActivityNewIntent(Activity activity) {

    }

    public void onActivityStart(Activity activity) {

    }

    public void onActivityRestart(Activity activity) {

    }

    public void onActivityPause(Activity activity) {

    }

    public void onActivityResume(Activity activity) {

    }

    public void onActivityBackPressed(Activity activity) {

    }

    public void onActivityStop(Activity activity) {

    }

    public void onActivityDestroy(Activity activity) {

    }
}
