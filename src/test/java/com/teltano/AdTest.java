/*
 * Exercises the game's ad calls against the launched activity. Ad slots 0 and 3 must report ready,
 * lose that state when shown and regain it once queued main-looper work runs. Reward callbacks
 * must reach NativeCalls.calls in a set order, and the banner must sit last in the content frame.
 * Loads that failed while offline must be retried, and the ad provider must see each activity
 * lifecycle step.
 */
package com.teltano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.teltano.sugar.Sugar;

import org.junit.After;
import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;

public class AdTest extends AppTest {
    /**
     * Restores the connection after every test, including a test that fails before it calls
     * setOffline(false) itself.
     */
    @After
    public void reconnect() {
        TTAdNative.setOffline(false);
    }

    @Test
    public void anInterstitialIsShownAndTheNextOneLoaded() {
        assertTrue(Sugar.isAdReady(0));
        Sugar.showAd(0);
        assertTrue(logs("Pangle").contains("show interstitial"));
        assertFalse(Sugar.isAdReady(0));
        idle();
        assertTrue(Sugar.isAdReady(0));
    }

    @Test
    public void aRewardVideoReportsCompletedThenClosed() {
        assertTrue(Sugar.isAdReady(3));
        Sugar.showAd(3);
        idle();
        assertEquals(Arrays.asList("onRewardAdCompleted"), NativeCalls.calls);
        assertTrue(Sugar.isAdReady(3));
        // idle() alone brings only the completed callback. The closed callback comes after a
        // delay, so 500 ms of looper time is run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(Arrays.asList("onRewardAdCompleted", "onRewardAdClosed"), NativeCalls.calls);
    }

    @Test
    public void countersFrom3NeedAVideoAndFailWithoutOne() {
        Sugar.showAd(3);
        assertTrue(Sugar.isAdReady(2));
        // One show without idling leaves slot 3 with no video. The next showAd(3) then adds a
        // failed callback after the completed one from the first show.
        assertFalse(Sugar.isAdReady(3));
        Sugar.showAd(3);
        idle();
        assertEquals(Arrays.asList("onRewardAdCompleted", "onRewardAdFailed"), NativeCalls.calls);
    }

    @Test
    public void theBannerLoadsAtTheBottomAndShowsAndHides() {
        assertTrue(Sugar.isBannerEnabled());
        Sugar.showBannerAd();
        idle();
        FrameLayout content = activity.findViewById(android.R.id.content);
        View banner = content.getChildAt(content.getChildCount() - 1);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
        float density = activity.getResources().getDisplayMetrics().density;
        // Sizes are dp times density, truncated to int. For example, a density of 1.5 gives 480 by
        // 75 pixels.
        assertEquals((int) (320 * density), params.width);
        assertEquals((int) (50 * density), params.height);
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, params.gravity);
        assertEquals((int) (50 * density), Sugar.getBannerHeight());

        Sugar.hideBannerAd();
        assertEquals(View.GONE, banner.getVisibility());
        Sugar.showBannerAd();
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void failedLoadsAreTriedAgain() {
        TTAdNative.setOffline(true);
        Sugar.showAd(0);
        Sugar.showAd(3);
        idle();
        TTAdNative.setOffline(false);
        assertFalse(Sugar.isAdReady(0));
        assertFalse(Sugar.isAdReady(3));
        // Nothing reloads right after going back online, as the two asserts above show. The failed
        // slots are ready again within 30 seconds of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(Sugar.isAdReady(0));
        assertTrue(Sugar.isAdReady(3));
    }

    @Test
    public void theProviderFollowsTheActivitysLifecycle() {
        NativeCalls.activityEvents.clear();
        // restart() also runs onStart. That is why "start" follows "restart" in the expected list,
        // though start() is never called in the chain.
        controller.pause().stop().restart().resume().pause().stop().destroy();
        assertEquals(Arrays.asList("pause", "stop", "restart", "start", "resume", "pause", "stop", "destroy"),
                NativeCalls.activityEvents);
    }
}
