/*
 * Turns MAX interstitial callbacks for one adapter into named analytics events sent through the
 * owner's sendEvent. It records clicks and shows with AdDisplayLimiter, keyed by the owner's ad
 * unit id. Load and show outcomes go to whichever load or show callback the owner holds when the
 * callback fires. Closing a displayed ad reports a successful close and then starts the next load
 * with the activity captured at construction.
 */
package ads.max;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import ad.sdk.AdDisplayLimiter;
import ad.sdk.AdEventBundle;
import adapter.AdAdapter;

import java.util.Arrays;

/**
 * Relays MAX interstitial callbacks for one MaxInterstitialAdapter as analytics events and forwards load
 * and show outcomes to the owner's current callbacks.
 */
public final class InterstitialAdListener implements MaxAdListener
{
    /**
     * Supplies the ad unit id, sendEvent, the current load and show callbacks and the revenue
     * field that these callbacks write.
     */
    public final MaxInterstitialAdapter owner;
    /**
     * The start of the load that bound this listener; MaxInterstitialAdapter binds a new one each load.
     */
    public final long loadStartTime;
    /**
     * Kept only so onAdHidden can start the next load without a caller passing an activity in.
     */
    public final Activity activity;

    public InterstitialAdListener(MaxInterstitialAdapter owner, long loadStartTime, Activity activity)
    {
        this.owner = owner;
        this.loadStartTime = loadStartTime;
        this.activity = activity;
    }

    @Override
    public final void onAdClicked(MaxAd ad)
    {
        AdEventBundle.AdEventBundleBuilder ab = new AdEventBundle.AdEventBundleBuilder();
        ab.adSource = ad.getNetworkName();
        ab.scene = null;
        ab.sceneAlias = ad.getPlacement();
        ab.adId = owner.adUnitId;
        owner.sendEvent("adClick", ab);
        AdDisplayLimiter.recordClick(owner.adUnitId);
    }

    @Override
    public final void onAdDisplayFailed(MaxAd ad, MaxError error)
    {
        AdEventBundle.AdEventBundleBuilder ab = new AdEventBundle.AdEventBundleBuilder();
        ab.adSource = ad.getNetworkName();
        ab.scene = null;
        ab.sceneAlias = ad.getPlacement();
        ab.code = error.getCode();
        ab.errMsg = error.getMessage();
        ab.adId = owner.adUnitId;
        owner.sendEvent("adShowFailed", ab);
        // Read from the owner at failure time, so a show callback replaced after this listener was
        // bound is still told; null means nobody is waiting, and false marks a close without a
        // successful display.
        AdAdapter.ShowCallback showCallback = owner.showCallback;
        if (showCallback != null)
        {
            showCallback.notifyClosed(false);
        }
    }


    @Override
    public final void onAdDisplayed(MaxAd ad)
    {
        // Lowercasing lets any capitalisation of the network name match; SdkHolder.sdk must
        // already be set, since it is dereferenced on every display.
        String name = ad.getNetworkName().toLowerCase();
        if (name.contains("admob"))
        {
            SdkHolder.sdk.getTargetingData().setKeywords(
                    Arrays.asList("network:admob")
            );
        }
        else
        {
            // Any non-AdMob network clears all targeting data, so the AdMob keyword does not carry
            // over to the next display.
            SdkHolder.sdk.getTargetingData().clearAll();
        }
        AdEventBundle.AdEventBundleBuilder ab = new AdEventBundle.AdEventBundleBuilder();
        ab.adSource = ad.getNetworkName();
        ab.scene = null;
        ab.sceneAlias = ad.getPlacement();
        ab.reload = 0;
        ab.adId = owner.adUnitId;
        owner.sendEvent("adShow", ab);
        AdDisplayLimiter.recordShow(owner.adUnitId);
    }

    @Override
    public final void onAdHidden(MaxAd ad)
    {
        AdAdapter.ShowCallback showCallback = owner.showCallback;
        if (showCallback != null)
        {
            showCallback.notifyClosed(true);
        }
        // Reloads right after the close is reported, so a new ad is requested as soon as the
        // previous one is gone.
        owner.load(activity, null);
    }

    @Override
    public final void onAdLoadFailed(String s, MaxError error)
    {
        AdEventBundle.AdEventBundleBuilder ab = new AdEventBundle.AdEventBundleBuilder();
        // A failed load has no MaxAd, so source and placement are left null and only the error
        // code and message describe it.
        ab.adSource = null;
        ab.scene = null;
        ab.sceneAlias = null;
        ab.code = error.getCode();
        ab.errMsg = error.getMessage();
        ab.reload = 0;
        ab.adId = owner.adUnitId;
        owner.sendEvent("adLoadFailed", ab);
        AdAdapter.LoadCallback loadCallback = owner.loadCallback;
        if (loadCallback != null)
        {
            loadCallback.notifyResult(false);
        }
    }

    @Override
    public final void onAdLoaded(MaxAd ad)
    {
        double revenue = ad.getRevenue();
        // Stored on the owner at fill time, before any revenue-paid callback arrives.
        owner.revenue = revenue;
        AdEventBundle.AdEventBundleBuilder ab = new AdEventBundle.AdEventBundleBuilder();
        ab.adSource = ad.getNetworkName();
        ab.scene = null;
        ab.sceneAlias = null;
        // Whole seconds, truncated by long division: a fill 2,900 ms after loadStartTime gives 2,
        // and one under 1,000 ms gives 0.
        ab.loadTime = (System.currentTimeMillis() - loadStartTime) / 1000;
        ab.reload = 0;
        ab.adId = owner.adUnitId;
        owner.sendEvent("adFill", ab);
        AdAdapter.LoadCallback loadCallback = owner.loadCallback;
        if (loadCallback != null)
        {
            loadCallback.notifyResult(true);
        }
    }
}
