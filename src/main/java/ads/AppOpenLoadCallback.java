/*
 * Receives the outcome of one app-open request, which the owner started at startTime in epoch
 * milliseconds. A failure logs adLoadFailed with the SDK error code and message, and tells
 * owner.loadCallback false. A fill stores the ad and takes a revenue estimate from its response
 * info. It then logs adFill with the elapsed whole seconds and that estimate, and tells
 * owner.loadCallback true.
 */
package ads;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import ad.sdk.AdEventBundle;
import adhelper.ResponseInfoHelper;
import adinfo.AdValueInfo;

/**
 * Load result for AdMobAppOpen. It clears the in-progress flag on both outcomes, stores or
 * drops the ad, and reports the result to the owner's load callback.
 */
public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {

    public final AdMobAppOpen owner;
    public final long startTime;

    public AppOpenLoadCallback(AdMobAppOpen owner, long startTime) {
        this.owner = owner;
        this.startTime = startTime;
    }

    @Override
    public final void onAdFailedToLoad(@NonNull LoadAdError adError) {
        super.onAdFailedToLoad(adError);
        owner.loadInProgress.set(false);
        owner.appOpenAd = null;

        AdEventBundle.AdEventBundleBuilder builder = new AdEventBundle.AdEventBundleBuilder();
        builder.adSource = null;
        builder.scene = null;
        builder.sceneAlias = null;
        builder.code = adError.getCode();
        builder.errMsg = adError.getMessage();
        builder.reload = 0;
        builder.adId = owner.adUnitId;
        owner.reportEvent("adLoadFailed", builder);

        if (owner.loadCallback != null) {
            owner.loadCallback.notifyResult(false);
        }
    }

    @Override
    public final void onAdLoaded(@NonNull AppOpenAd appOpenAd) {
        super.onAdLoaded(appOpenAd);
        owner.loadInProgress.set(false);
        owner.appOpenAd = appOpenAd;
        AdValueInfo adValueInfo = ResponseInfoHelper.getAdValueInfo(appOpenAd);
        if (adValueInfo != null && adValueInfo.valueMicros > 0) {
            // Micros are converted to currency units, so 1,500,000 micros becomes 1.5. A missing
            // or non-positive value leaves owner.revenue unchanged.
            owner.revenue = adValueInfo.valueMicros / 1000000D;
        }

        AdEventBundle.AdEventBundleBuilder builder = new AdEventBundle.AdEventBundleBuilder();
        builder.adSource = owner.getSourceName();
        builder.scene = null;
        builder.sceneAlias = null;
        // Long division truncates to whole seconds: a fill 2,999 ms after startTime reports 2.
        builder.loadTime = (System.currentTimeMillis() - startTime) / 1000;
        builder.ggFillRevenue = owner.revenue;
        builder.reload = 0;
        builder.adId = owner.adUnitId;
        owner.reportEvent("adFill", builder);

        if (owner.loadCallback != null) {
            owner.loadCallback.notifyResult(true);
        }
    }
}
