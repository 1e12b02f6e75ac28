// Stand-in for the Pangle ad SDK's banner (the SDK is not served by any registry here): its view is
// a plain solid placeholder.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

public class TTBannerAd {
    private final View bannerView;

    TTBannerAd(Context context) {
        bannerView = new View(context);
        bannerView.setBackgroundColor(Color.rgb(40, 120, 220));
    }

    public View getBannerView() {
        return bannerView;
    }

    public void setSlideIntervalTime(int intervalMillis) {
        Log.i(TTAdSdk.TAG, "banner slide interval " + intervalMillis + " ms");
    }
}
