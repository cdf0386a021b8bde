/*
 * Reports the ad-level events of native ads loaded through NativeAdWrapper's AdLoader. Clicks and
 * impressions are logged with the owner's current placement and ad source. A click is also
 * recorded in AdDisplayLimiter. A failed request clears the owner's loading flag and tells
 * owner.loadCallback false. A successful fill is not handled here but by NativeLoadedListener.
 */
package ads;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import ad.sdk.AdDisplayLimiter;
import ad.sdk.AdEventBundle;

public final class NativeAdListener extends AdListener {

    public final NativeAdWrapper owner;

    public NativeAdListener(NativeAdWrapper owner) {
        this.owner = owner;
    }

    @Override
    public final void onAdClicked() {
        // Called when a click is recorded for an ad.
        super.onAdClicked();

        AdEventBundle.AdEventBundleBuilder builder = new AdEventBundle.AdEventBundleBuilder();
        // The source is read from whatever ad the owner holds now, which is null before any fill.
        builder.adSource = owner.getAdSourceName();
        builder.scene = null;
        builder.sceneAlias = owner.placementId;
        builder.adId = owner.adUnitId;
        owner.logEvent("adClick", builder);

        // Clicks are the only event here that is also passed to AdDisplayLimiter for this unit.
        AdDisplayLimiter.recordClick(owner.adUnitId);
    }

    @Override
    public final void onAdClosed() {
        // Called when an ad is closed.
        super.onAdClosed();
    }

    @Override
    public final void onAdFailedToLoad(@NonNull LoadAdError adError) {
        // Called when an ad request failed.
        super.onAdFailedToLoad(adError);

        AdEventBundle.AdEventBundleBuilder builder = new AdEventBundle.AdEventBundleBuilder();
        // The source is null because no ad came back for this request.
        builder.adSource = null;
        builder.scene = null;
        builder.sceneAlias = null;
        builder.code = adError.getCode();
        builder.errMsg = adError.getMessage();
        builder.reload = 0;
        builder.adId = owner.adUnitId;
        owner.logEvent("adLoadFailed", builder);

        // Clearing the flag lets a later load() go through. The ad held from an earlier fill is
        // left as it is, so isReady() can stay true after a failed reload.
        owner.loading.set(false);
        if (owner.loadCallback != null) {
            owner.loadCallback.notifyResult(false);
        }
    }

    @Override
    public final void onAdImpression() {
        // Called when an impression is recorded for an ad.
        super.onAdImpression();

        AdEventBundle.AdEventBundleBuilder builder = new AdEventBundle.AdEventBundleBuilder();
        builder.adSource = owner.getAdSourceName();
        builder.scene = null;
        builder.sceneAlias = owner.placementId;
        builder.reload = 0;
        builder.adId = owner.adUnitId;
        owner.logEvent("adShow", builder);
    }

    /**
     * The loaded ad is delivered to the NativeLoadedListener registered with forNativeAd, so
     * nothing is needed here.
     */
    @Override
    public final void onAdLoaded() {
        // Called when an ad is loaded
        super.onAdLoaded();
    }

    @Override
    public final void onAdOpened() {
        // Called when an ad opens an overlay that covers the screen.
        super.onAdOpened();
    }

    @Override
    public final void onAdSwipeGestureClicked() {
        super.onAdSwipeGestureClicked();
    }
}
