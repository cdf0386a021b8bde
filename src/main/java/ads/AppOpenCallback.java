/*
 * Turns the full-screen events of an app-open ad held by AdMobAppOpen into analytics events and
 * results for the owner's show callback. Each instance keeps the ad source name, placement and
 * activity it was built with. It reads the owner's adUnitId, showCallback and appOpenAd only when
 * an event arrives. An impression or a failure to show clears owner.appOpenAd, so an ad that has
 * been used is not offered again. After an impression the owner is also asked to load a fresh ad.
 */
package ads;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import ad.sdk.AdEventBundle;

public final class AppOpenCallback extends FullScreenContentCallback {

    public final AdMobAppOpen owner;
    public final String adSourceName;
    public final String placementId;
    public final Activity activity;

    public AppOpenCallback(AdMobAppOpen owner, String adSourceName, String placementId, Activity activity) {
        this.owner = owner;
        this.adSourceName = adSourceName;
        this.placementId = placementId;
        this.activity = activity;
    }

    @Override
    public final void onAdClicked() {
        // Called when a click is recorded for an ad.
        super.onAdClicked();

        AdEventBundle.AdEventBundleBuilder builder = new AdEventBundle.AdEventBundleBuilder();
        builder.scene = null;
        builder.adSource = null;
        builder.sceneAlias = placementId;
        // Clicks report a null ad source, unlike the failure and impression events below, which
        // carry adSourceName.
        builder.adId = owner.adUnitId;
        owner.reportEvent("adClick", builder);
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        // Called when ad is dismissed.
        super.onAdDismissedFullScreenContent();

        if (owner.showCallback != null) {
            // Passing true tells the caller that the ad was shown and then closed; the failure
            // path below passes false for the same callback.
            owner.showCallback.notifyClosed(true);
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        // Called when ad fails to show.
        super.onAdFailedToShowFullScreenContent(adError);
        // The failed ad is dropped before reporting, so the owner holds no ad that could not be
        // shown.
        owner.appOpenAd = null;

        AdEventBundle.AdEventBundleBuilder builder = new AdEventBundle.AdEventBundleBuilder();
        builder.adSource = adSourceName;
        builder.scene = null;
        builder.sceneAlias = placementId;
        builder.code = adError.getCode();
        builder.errMsg = adError.getMessage();
        builder.adId = owner.adUnitId;
        owner.reportEvent("adShowFailed", builder);

        if (owner.showCallback != null) {
            owner.showCallback.notifyClosed(false);
        }
    }

    @Override
    public final void onAdImpression() {
        // Called when an impression is recorded for an ad.
        super.onAdImpression();
        owner.appOpenAd = null;

        AdEventBundle.AdEventBundleBuilder builder = new AdEventBundle.AdEventBundleBuilder();
        builder.adSource = adSourceName;
        builder.scene = null;
        builder.sceneAlias = placementId;
        builder.reload = 0;
        builder.adId = owner.adUnitId;
        owner.reportEvent("adShow", builder);

        // The next ad is requested as soon as this one counts as seen. Null is passed because no
        // caller is waiting on this background load.
        owner.load(activity, null);
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        // Called when ad is shown.
        super.onAdShowedFullScreenContent();
    }

}
