/*
 * Handles each paid-revenue callback for a native ad by building analytics events tagged with the
 * owner's ad unit id. "adRevenue" is always sent, and "ad_imp" and "ad_impression" follow only
 * when revenue is non-zero. Unlike the interstitial path, revenue goes only to the overall
 * RevenueReporter total.
 */
package ads.max;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

import ad.sdk.AdEventBundle;
import reporting.RevenueReporter;

public final class NativeRevenueListener implements MaxAdRevenueListener {
    public final MaxNativeAdapter owner;

    public NativeRevenueListener(MaxNativeAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onAdRevenuePaid(MaxAd ad) {
        AdEventBundle.AdEventBundleBuilder ab = new AdEventBundle.AdEventBundleBuilder();
        ab.adSource = ad.getNetworkName();
        ab.scene = null;
        ab.sceneAlias = ad.getPlacement();
        ab.reload = 0;
        ab.adId = owner.adUnitId;
        // Value and revenue carry the same figure, labelled USD.
        ab.value = ad.getRevenue();
        ab.revenue = ad.getRevenue();
        ab.currency = "USD";
        owner.sendEvent("adRevenue", ab);
        // Zero revenue skips the two impression events but is still passed to RevenueReporter.
        if (ad.getRevenue() != 0) {
            AdEventBundle.AdEventBundleBuilder ab1 = new AdEventBundle.AdEventBundleBuilder();
            ab1.adSource = ad.getNetworkName();
            ab1.scene = null;
            ab1.sceneAlias = ad.getPlacement();
            ab1.reload = 0;
            ab1.adId = owner.adUnitId;
            ab1.value = ad.getRevenue();
            ab1.revenue = ad.getRevenue();
            ab1.currency = "USD";
            owner.sendEvent("ad_imp", ab1);
            AdEventBundle.AdEventBundleBuilder ab2 = new AdEventBundle.AdEventBundleBuilder();
            ab2.adSource = ad.getNetworkName();
            ab2.scene = null;
            ab2.sceneAlias = ad.getPlacement();
            ab2.reload = 0;
            ab2.adId = owner.adUnitId;
            ab2.value = ad.getRevenue();
            ab2.revenue = ad.getRevenue();
            ab2.currency = "USD";
            owner.sendEvent("ad_impression", ab2);
        }
        // No per-ad-unit report is made here.
        RevenueReporter.report(ad.getRevenue());
    }
}
