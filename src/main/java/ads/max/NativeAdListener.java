/*
 * Turns MAX native-ad callbacks into analytics events for one MaxNativeAdapter, storing the newest
 * filled ad and its revenue on the owner. Each override lets the base listener run first. On both
 * load outcomes the owner's loading flag is cleared before its load callback is told. On a fill,
 * the previously held ad is handed to the loader's destroy before being replaced.
 */
package ads.max;

import androidx.annotation.Nullable;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

import ad.sdk.AdDisplayLimiter;
import ad.sdk.AdEventBundle;
import adapter.NativeAdapter;

/**
 * Relays native load and click callbacks to MaxNativeAdapter. Both load outcomes clear the owner's
 * loading flag.
 */
public final class NativeAdListener extends MaxNativeAdListener
{

    public final MaxNativeAdapter owner;
    /**
     * Start of the load this listener was created for, used only to compute loadTime on a fill.
     */
    public final long loadStartTime;

    public NativeAdListener(MaxNativeAdapter owner, long loadStartTime)
    {
        this.owner = owner;
        this.loadStartTime = loadStartTime;
    }

    @Override
    public final void onNativeAdClicked(MaxAd ad)
    {
        super.onNativeAdClicked(ad);
        AdEventBundle.AdEventBundleBuilder ab = new AdEventBundle.AdEventBundleBuilder();
        ab.adSource = ad.getNetworkName();
        ab.scene = null;
        ab.sceneAlias = ad.getPlacement();
        ab.adId = owner.adUnitId;
        owner.sendEvent("adClick", ab);
        AdDisplayLimiter.recordClick(owner.adUnitId);
    }

    @Override
    public final void onNativeAdLoadFailed(String s, MaxError maxError)
    {
        super.onNativeAdLoadFailed(s, maxError);
        AdEventBundle.AdEventBundleBuilder ab = new AdEventBundle.AdEventBundleBuilder();
        ab.adSource = null;
        ab.scene = null;
        ab.sceneAlias = null;
        ab.code = maxError.getCode();
        ab.errMsg = maxError.getMessage();
        ab.reload = 0;
        ab.adId = owner.adUnitId;
        owner.sendEvent("adLoadFailed", ab);
        // Cleared before notifyResult, so a load callback that checks the flag already sees no
        // load in progress.
        owner.loading.set(false);
        NativeAdapter.NativeLoadCallback nativeLoadCallback = owner.loadCallback;
        if (nativeLoadCallback != null)
        {
            nativeLoadCallback.notifyResult(false);
        }

    }

    @Override
    public final void onNativeAdLoaded(@Nullable MaxNativeAdView maxNativeAdView, MaxAd ad)
    {
        super.onNativeAdLoaded(maxNativeAdView, ad);
        double revenue = ad.getRevenue();
        owner.revenue = revenue;
        AdEventBundle.AdEventBundleBuilder ab = new AdEventBundle.AdEventBundleBuilder();
        ab.adSource = ad.getNetworkName();
        ab.scene = null;
        ab.sceneAlias = null;
        // Truncated to whole seconds: a fill after 1,500 ms reports 1.
        ab.loadTime = (System.currentTimeMillis() - loadStartTime) / 1000;
        ab.reload = 0;
        ab.adId = owner.adUnitId;
        owner.sendEvent("adFill", ab);
        if (owner.loader != null)
        {
            // A held ad that was never shown goes to the loader's destroy before it is replaced,
            // so only the newest fill is kept.
            owner.loader.destroy(owner.loadedAd);
        }
        // Set before the loading flag is cleared and the callback is told, so the callback can
        // already reach the new ad through the owner.
        owner.loadedAd = ad;
        owner.loading.set(false);
        NativeAdapter.NativeLoadCallback nativeLoadCallback = owner.loadCallback;
        if (nativeLoadCallback != null)
        {
            nativeLoadCallback.notifyResult(true);
        }
    }
}
