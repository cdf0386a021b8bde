// Stand-in for AppLovin MAX MaxNativeAdLoader: a load answers with a blank ad (posted to the main Looper);
// rendering it puts no assets and fires revenue paid (0).
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.sdk.AppLovinSdk;

public class MaxNativeAdLoader {
    private final Handler main = new Handler(Looper.getMainLooper());
    private MaxNativeAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private String placement;

    public MaxNativeAdLoader(String adUnitId, AppLovinSdk sdk, Context context) {
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        revenueListener = listener;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    /**
     * Always answers onNativeAdLoaded on the main thread, whatever the ad unit, while the MAX SDK
     * can report onNativeAdLoadFailed.
     */
    public void loadAd(MaxNativeAdView view) {
        main.post(() -> {
            if (listener != null) listener.onNativeAdLoaded(view, new MaxAd(null));
        });
    }

    public void render(MaxNativeAdView view, MaxAd ad) {
        MaxAd shown = new MaxAd(placement);
        main.post(() -> {
            if (revenueListener != null) revenueListener.onAdRevenuePaid(shown);
        });
    }

    public void destroy(MaxAd ad) {
    }
}
