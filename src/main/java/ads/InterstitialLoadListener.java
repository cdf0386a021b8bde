/*
 * Handles the result of one interstitial ad load for an InterstitialAdWrapper and writes it back
 * into that wrapper's shared state. Both outcomes clear the wrapper's loading flag, set or clear
 * its cached ad, log an event through the wrapper, and then notify the wrapper's load callback if
 * one is set. On success it also stores the fill revenue and measures the load time from the
 * request timestamp given at construction.
 */
package ads;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import adinfo.AdValueInfo;
import adhelper.ResponseInfoHelper;
import ad.sdk.AdEventBundle;
import adapter.AdAdapter;

public final class InterstitialLoadListener extends InterstitialAdLoadCallback {
      public final InterstitialAdWrapper manager;
      /**
       * Wall-clock milliseconds at which the load was requested; onAdLoaded subtracts it from the
       * current time to get whole seconds of load time.
       */
      public final long requestTimeMillis;

    public InterstitialLoadListener(InterstitialAdWrapper manager, long requestTimeMillis) {
        this.manager = manager;
        this.requestTimeMillis = requestTimeMillis;
    }

    @Override
    public final void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        // The loading flag is cleared first, and the cached ad is set to null so a failed load
        // leaves no ad behind.
        this.manager.loading.set(false);
        this.manager.interstitialAd = null;
        AdEventBundle.AdEventBundleBuilder paramBundle = new AdEventBundle.AdEventBundleBuilder();
        paramBundle.adSource = null;
        paramBundle.scene = null;
        paramBundle.sceneAlias = null;
        paramBundle.code = loadAdError.getCode();
        paramBundle.errMsg = loadAdError.getMessage();
        paramBundle.reload = 0;
        paramBundle.adId = this.manager.adUnitId;
        this.manager.logEvent("adLoadFailed", paramBundle);
        AdAdapter.LoadCallback loadCallback = this.manager.loadCallback;
        if (loadCallback != null) {
            loadCallback.notifyResult(false);
        }
    }

    @Override
    public final void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        super.onAdLoaded(interstitialAd);
        this.manager.loading.set(false);
        this.manager.interstitialAd = interstitialAd;
        AdValueInfo adValueInfo = ResponseInfoHelper.getAdValueInfo(interstitialAd);
        if (adValueInfo != null) {
            long micros = adValueInfo.valueMicros;
            if (micros > 0L) {
                // Converts micros to currency units, e.g. 2,500,000 micros gives 2.5; a zero or
                // missing value keeps the previous revenue.
                this.manager.revenue = micros / 1E06;
            }
        }
        AdEventBundle.AdEventBundleBuilder paramBundle = new AdEventBundle.AdEventBundleBuilder();
        String source;
        try {
            // Any link in this chain may fail; an exception only leaves the ad source null and
            // does not stop the fill event.
            source = this.manager.interstitialAd.getResponseInfo().getLoadedAdapterResponseInfo().getAdSourceName();
        } catch (Exception e) {
            e.printStackTrace();
            source = null;
        }
        paramBundle.adSource = source;
        paramBundle.scene = null;
        paramBundle.sceneAlias = null;
        // Integer division truncates, e.g. 2,900 ms becomes 2 seconds.
        paramBundle.loadTime = (System.currentTimeMillis() - this.requestTimeMillis) / 1000;
        paramBundle.ggFillRevenue = this.manager.revenue;
        paramBundle.reload = 0;
        paramBundle.adId = this.manager.adUnitId;
        this.manager.logEvent("adFill", paramBundle);
        AdAdapter.LoadCallback loadCallback = this.manager.loadCallback;
        if (loadCallback != null) {
            loadCallback.notifyResult(true);
        }
    }
}
