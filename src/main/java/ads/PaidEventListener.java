/*
 * Receives AdMob paid events for a shown native ad and reports their value. The value is converted
 * from micros to currency units. It is logged as adRevenue, and is logged twice more as impression
 * events when it is non-zero. It is then handed to RevenueReporter. The source name and placement
 * are fixed when NativeAdWrapper.show() attaches the listener.
 */
package ads;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

import ad.sdk.AdEventBundle;
import reporting.RevenueReporter;

public final class PaidEventListener implements OnPaidEventListener {

    public final NativeAdWrapper owner;
    public final String adSourceName;
    public final String placementId;

    public PaidEventListener(NativeAdWrapper owner, String adSourceName, String placementId) {
        this.owner = owner;
        this.adSourceName = adSourceName;
        this.placementId = placementId;
    }

    @Override
    public final void onPaidEvent(@NonNull AdValue adValue) {
        // The long micro amount is widened to double so the division below keeps its fraction.
        double n = adValue.getValueMicros();

        double revenue = 0;
        if (n != 0) {
            // For example, 250,000 micros gives 0.25.
            revenue = n / 1000000D;
        }

        AdEventBundle.AdEventBundleBuilder builder = new AdEventBundle.AdEventBundleBuilder();
        builder.adSource = adSourceName;
        builder.scene = null;
        builder.sceneAlias = placementId;
        // The chained assignment stores the same amount in both value and revenue.
        builder.value = builder.revenue = revenue;
        builder.adId = owner.adUnitId;
        // adRevenue is logged even when the value is zero.
        owner.logEvent("adRevenue", builder);

        // Impression events are only reported for a non-zero value.
        if (revenue != 0) {
            AdEventBundle.AdEventBundleBuilder builder2 = new AdEventBundle.AdEventBundleBuilder();
            builder2.adSource = adSourceName;
            builder2.scene = null;
            builder2.sceneAlias = placementId;
            builder2.reload = 0;
            builder2.adId = owner.adUnitId;
            builder2.value = builder2.revenue = revenue;
            builder2.currency = "USD";
            owner.logEvent("ad_imp", builder2);

            AdEventBundle.AdEventBundleBuilder builder3 = new AdEventBundle.AdEventBundleBuilder();
            builder3.adSource = adSourceName;
            builder3.scene = null;
            builder3.sceneAlias = placementId;
            builder3.reload = 0;
            builder3.adId = owner.adUnitId;
            builder3.value = builder3.revenue = revenue;
            builder3.currency = "USD";
            owner.logEvent("ad_impression", builder3);
        }

        // The reporter is called for every paid event, including zero-value ones.
        RevenueReporter.report(revenue);
    }
}
