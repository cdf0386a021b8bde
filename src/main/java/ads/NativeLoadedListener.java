/*
 * Handles each native ad fill for NativeAdWrapper's single AdLoader. It stores the ad and clears
 * the loading flag. It then turns the response info's value into a revenue estimate, logs adFill
 * with the time since this load began, and tells the owner's load callback true. startTime can
 * change because the owner writes it before every request.
 */
package ads;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.nativead.NativeAd;

import ad.sdk.AdEventBundle;
import adhelper.ResponseInfoHelper;
import adinfo.AdValueInfo;

public final class NativeLoadedListener implements NativeAd.OnNativeAdLoadedListener {

    public final NativeAdWrapper owner;
    /**
     * NativeAdWrapper.load() overwrites this before each request, so the one listener measures
     * every load from its own start.
     */
    public long startTime;

    public NativeLoadedListener(NativeAdWrapper owner, long startTime) {
        this.owner = owner;
        this.startTime = startTime;
    }

    @Override
    public final void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
        // Keep the loaded ad and report the fill with its estimated value.
        owner.nativeAd = nativeAd;
        owner.loading.set(false);
        AdValueInfo adValueInfo = ResponseInfoHelper.getAdValueInfo(nativeAd);
        if (adValueInfo != null && adValueInfo.valueMicros > 0) {
            // 2,000,000 micros gives 2.0. A missing or zero value leaves the 0 that load() set.
            owner.revenue = adValueInfo.valueMicros / 1000000D;
        }

        AdEventBundle.AdEventBundleBuilder builder = new AdEventBundle.AdEventBundleBuilder();
        builder.adSource = owner.getAdSourceName();
        builder.scene = null;
        builder.sceneAlias = null;
        // Truncated to whole seconds: a fill 1,500 ms after startTime logs 1.
        builder.loadTime = (System.currentTimeMillis() - startTime) / 1000;
        builder.ggFillRevenue = owner.revenue;
        builder.reload = 0;
        builder.adId = owner.adUnitId;
        owner.logEvent("adFill", builder);

        if (owner.loadCallback != null) {
            owner.loadCallback.notifyResult(true);
        }
    }
}
