// Stand-in for the Pangle ad SDK's interstitial (the SDK is not served by any registry here): a
// show reports the ad shown, then dismissed.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.util.Log;

public class TTInteractionAd {
    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdDismiss();
    }

    private AdInteractionListener listener;

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInteractionAd(Activity activity) {
        Log.i(TTAdSdk.TAG, "show interstitial");
        if (listener != null) {
            listener.onAdShow();
            // Dismisses at once after showing, unlike the real ad, which waits for the user.
            listener.onAdDismiss();
        }
    }
}
