// Stand-in for what AdMob's full-screen ads (InterstitialAd, AppOpenAd) share: a blank ad whose show fires showed,
// impression, a paid event of value 0 and dismissed, posted to the main Looper.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class BlankFullScreenAd {
    private FullScreenContentCallback contentCallback;
    private OnPaidEventListener paidListener;

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        paidListener = listener;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        contentCallback = callback;
    }

    public ResponseInfo getResponseInfo() {
        return new ResponseInfo();
    }

    /**
     * Displays nothing and fires every callback in one main-thread turn, where AdMob shows a
     * full-screen ad until it is closed.
     */
    public void show(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            FullScreenContentCallback callback = contentCallback;
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
            }
            if (paidListener != null) paidListener.onPaidEvent(new AdValue(0));
            if (callback != null) callback.onAdDismissedFullScreenContent();
        });
    }
}
