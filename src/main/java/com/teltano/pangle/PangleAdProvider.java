/*
 * Ad back end built on the imported ad SDK. The constructor initialises the SDK and preloads one
 * interstitial and one reward video. The load listeners store each ready ad in a field, so a null
 * field means nothing is ready and canShowAd reports false. Showing picks the ad kind by
 * isAdThresholdMet, reward-video outcomes go to the base notify methods, and retries run through
 * the base main-thread handler.
 */
package com.teltano.pangle;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.teltano.ad.AdProvider;
import com.teltano.sugar.AppUtils;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Serves interstitials and reward videos by progress counter, and a bottom banner; ads are loaded
 * ahead of time and reloaded after each close, and 30 seconds after a failed load.
 */
public class PangleAdProvider extends AdProvider implements TTAdNative.InteractionAdListener, TTInteractionAd.AdInteractionListener {

    /**
     * 30 * 1000 = 30000 ms between a failed load and the next attempt.
     */
    private static final long RELOAD_DELAY_MS = 30 * 1000;

    /**
     * Created once in the constructor and shared by the interstitial, reward video and banner
     * loads.
     */
    private TTAdNative adNative;
    private TTInteractionAd interstitialAd;
    private TTRewardVideoAd rewardVideoAd;
    /**
     * Stays null until the first banner load succeeds; showBanner then only toggles its
     * visibility.
     */
    private View bannerView;
    /**
     * True only while a banner load is in flight.
     */
    private boolean bannerLoading;

    public PangleAdProvider(Cocos2dxActivity activity) {
        super(activity);
        TTAdSdk.init(activity, new TTAdConfig.Builder()
                .appId("YOUR_PANGLE_APP_ID")
                .appName("像素积木部落")
                .directDownloadNetworkType(TTAdConstant.NETWORK_STATE_WIFI, TTAdConstant.NETWORK_STATE_3G)
                .build());
        adNative = TTAdSdk.getAdManager().createAdNative(activity);
        // Preloading here lets canShowAd report true as soon as the first loads finish.
        loadInterstitial();
        loadRewardVideo();
    }

    ////////////////////////////////////////////////////////////////////////////////
    //region Reward
    @Override
    public boolean isBannerEnabled() {
        return true;
    }

    @Override
    public boolean canShowAd(int counter) {
        // Counters of 3 and above need a reward video and lower counters an interstitial; e.g.
        // canShowAd(1) is true only if an interstitial has loaded.
        if (isAdThresholdMet(counter)) {
            return rewardVideoAd != null;
        } else {
            return interstitialAd != null;
        }
    }

    @Override
    public void showAd(int counter) {
        Cocos2dxActivity activity = getActivity();
        // Nothing happens without a live activity, and no failure callback is sent either.
        if (activity == null) {
            return;
        }

        if (isAdThresholdMet(counter)) {
            showRewardVideo();
        } else {
            // An interstitial request with none loaded does nothing, while the reward path reports
            // a failure instead.
            showInterstitial();
        }
    }
    //endregion

    ////////////////////////////////////////////////////////////////////////////////
    //region Banner
    @Override
    public void showBanner() {
        // The first call only starts a load; the banner is not shown until a later call after the
        // load has finished.
        if (bannerView == null) {
            loadBanner();
        } else {
            bannerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideBanner() {
        if (bannerView != null) {
            bannerView.setVisibility(View.GONE);
        }
    }
    //endregion

    ////////////////////////////////////////////////////////////////////////////////
    //region Interstitial

    private void loadInterstitial() {
        // Cleared first so canShowAd stays false between a shown ad and its replacement.
        interstitialAd = null;

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_INTERSTITIAL_CODE_ID")
                .setImageAcceptedSize(1080, 1620)
                .setOrientation(TTAdConstant.VERTICAL)
                .build();

        adNative.loadInteractionAd(adSlot, this);
    }

    private void showInterstitial() {
        if (interstitialAd != null) {
            // Registering this object means onAdDismiss starts the next load once the ad is
            // closed.
            interstitialAd.setAdInteractionListener(this);
            interstitialAd.showInteractionAd(getActivity());
        }
    }

    @Override
    public void onError(int code, String message) {
        Log.d("TTAd", "load Ad Error:" + message);
        // Retries only the interstitial; reward video load errors have their own listener below.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadInterstitial();
            }
        }, RELOAD_DELAY_MS);
    }

    @Override
    public void onInteractionAdLoad(TTInteractionAd ttInteractionAd) {
        logEvent("onInteractionAdLoad");
        // The stored ad becomes ready for canShowAd and showInterstitial.
        interstitialAd = ttInteractionAd;
    }

    @Override
    public void onAdDismiss() {
        loadInterstitial();
    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdShow() {

    }

    //endregion


    ////////////////////////////////////////////////////////////////////////////////
    //region RewardVideo

    private void loadRewardVideo() {
        // Cleared first so no reward video is reported ready until the new one loads.
        rewardVideoAd = null;

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_REWARD_VIDEO_CODE_ID")
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(TTAdConstant.VERTICAL)
                .setSupportDeepLink(true)
                .setAdCount(2)
                .setRewardName("金币")
                .setRewardAmount(5)
                .setUserID("")
                .build();

        adNative.loadRewardVideoAd(adSlot, rewardListener);
    }

    private void showRewardVideo() {
        if (rewardVideoAd != null) {
            rewardVideoAd.setRewardAdInteractionListener(rewardInteractionListener);
            rewardVideoAd.showRewardVideoAd(getActivity());
        } else {
            // With nothing loaded, the failure callback is sent at once.
            notifyRewardFailed();
        }
    }

    private TTAdNative.RewardVideoAdListener rewardListener = new TTAdNative.RewardVideoAdListener() {
        @Override
        public void onError(int code, String message) {
            Log.d("TTAd", "load reward video failed:" + message);
            // Waits RELOAD_DELAY_MS on the main thread, then starts a fresh reward video load.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadRewardVideo();
                }
            }, RELOAD_DELAY_MS);
        }

        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
            Log.d("TTAd", "onRewardVideoAdLoad");
            // Makes canShowAd true for counters of 3 and above.
            rewardVideoAd = ttRewardVideoAd;
        }

        @Override
        public void onRewardVideoCached() {
        }
    };

    private TTRewardVideoAd.RewardAdInteractionListener rewardInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {
        @Override
        public void onAdShow() {
            logEvent("onAdShow");
        }

        @Override
        public void onAdVideoBarClick() {
            logEvent("onAdVideoBarClick");
        }

        @Override
        public void onAdClose() {
            logEvent("onAdClose");
            // Closed is reported after the 500 ms delay in notifyRewardClosed, then the used ad is
            // dropped and a new one is loaded.
            notifyRewardClosed();

            loadRewardVideo();
        }

        @Override
        public void onVideoComplete() {
            logEvent("onVideoComplete");
            // Only this callback sends onRewardAdCompleted; onRewardVerify only logs.
            notifyRewardCompleted();
        }

        @Override
        public void onVideoError() {
            logEvent("onVideoError");
            // A playback error reports failure and replaces the ad, as a close does.
            notifyRewardFailed();

            loadRewardVideo();
        }

        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
            logEvent("onRewardVerify");
        }
    };

    //endregion

    //region Banner
    private TTAdNative.BannerAdListener bannerListener = new TTAdNative.BannerAdListener() {
        @Override
        public void onError(int code, String message) {
            logEvent("bannerAd onError:" + message);
            // Clearing the flag lets a later showBanner try the load again.
            bannerLoading = false;
        }

        @Override
        public void onBannerAdLoad(TTBannerAd ad) {
            bannerLoading = false;
            // Stored before the null and activity checks. If the activity is gone, the view is
            // kept without being attached, and later calls only change its visibility.
            bannerView = ad.getBannerView();
            if (bannerView == null) {
                return;
            }

            Cocos2dxActivity context = getActivity();
            if (context == null) {
                return;
            }

            // 设置轮播的时间间隔
            ad.setSlideIntervalTime(60 * 1000);

            // Added directly to the activity's content FrameLayout, where it draws over the views
            // added before it.
            FrameLayout adContainer = context.findViewById(android.R.id.content);
            // 320 x 50 dp converted to pixels, placed centred along the bottom edge.
            int width = (int) AppUtils.dpToPx(context, 320);
            int height = (int) AppUtils.dpToPx(context, 50);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
            lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            adContainer.addView(bannerView, lp);
        }
    };

    private void loadBanner() {
        // Stops repeated calls from starting overlapping loads while one is still in flight.
        if (bannerLoading) {
            return;
        }
        bannerLoading = true;

        // Requested at 640 x 100, the same 6.4:1 ratio as the 320 x 50 dp layout.
        AdSlot slot = new AdSlot.Builder()
                .setCodeId("YOUR_BANNER_CODE_ID")
                .setImageAcceptedSize(640, 100)
                .setOrientation(TTAdConstant.VERTICAL)
                .build();

        // Load results go to bannerListener, which clears bannerLoading on both success and error.
        adNative.loadBannerAd(slot, bannerListener);
    }
    //endregion

    ////////////////////////////////////////////////////////////////////////////////
    private void logEvent(String eventId) {
    }
}
