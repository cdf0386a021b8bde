/*
 * Drives one MAX interstitial for one ad unit. load checks the display limiter and SdkHolder.sdk,
 * logs "adLoad", creates the MAX object once and binds a new listener per load. show logs
 * "adSingleRequest" and checks the scene switch, the limiter and the active activity count. It
 * then shows through a TaggedCallback, either at once or after a loading dialog, or it starts a
 * reload and reports false.
 */
package ads.max;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.applovin.mediation.ads.MaxInterstitialAd;

import analytics.Analytics;
import ad.sdk.AdDisplayLimiter;
import ad.sdk.AdEventBundle;
import ad.sdk.AdManager;
import ad.sdk.AdSettings;
import ads.TaggedCallback;
import app.ad.common.CloseCallback;
import adapter.AdAdapter;
import network.AdNetworkInfo;
import util.TaggedRunnable;

/**
 * Interstitial adapter over one MaxInterstitialAd per ad unit. The same MAX object is reused
 * across every load; each load binds a new listener.
 */
public final class MaxInterstitialAdapter implements AdAdapter
{

    public final String adUnitId;
    public final int layoutResId;
    public final int sourceType;
    public MaxInterstitialAd ad;
    /**
     * Assigned only when a show uses the loading dialog.
     */
    public Dialog loadingDialog;
    public LoadCallback loadCallback;
    /**
     * Holds the caller's callback from the latest show; each show replaces it, refused ones
     * included.
     */
    public ShowCallback showCallback;
    /**
     * Revenue of the latest fill. It is reset to 0 whenever a load starts.
     */
    public double revenue;


    /**
     * layoutId is the loading dialog's content layout; networkIndex becomes sourceType.
     */
    public MaxInterstitialAdapter(String adUnitId, int layoutId, int networkIndex)
    {
        this.adUnitId = adUnitId;
        this.layoutResId = layoutId;
        this.sourceType = networkIndex;
    }

    @Override
    public final void load(Activity activity, final CloseCallback loadCallback)
    {
        // Assigned before the checks, so even a refused load replaces the previous callback.
        this.loadCallback = loadCallback;
        // A refused load reports false at once and logs no "adLoad" event.
        if (!AdDisplayLimiter.canShowAd(adUnitId) || SdkHolder.sdk == null) {
            if (this.loadCallback != null) this.loadCallback.notifyResult(false); return;
        }
        // The load event carries only the ad id, code 0 and the start time; the null adSource and
        // scene fields are left out of the bundle.
        AdEventBundle.AdEventBundleBuilder ab = new AdEventBundle.AdEventBundleBuilder();
        ab.adSource = null;
        ab.scene = null;
        ab.sceneAlias = null;
        ab.code = 0;
        ab.adId = adUnitId;
        // startTime is in seconds, while loadStartTime below stays in milliseconds.
        ab.startTime = System.currentTimeMillis() / 1000;
        sendEvent("adLoad", ab);
        revenue = 0;
        final long loadStartTime = System.currentTimeMillis();
        // The ad object is built with the first activity. Each load binds a new listener with its
        // own start time and activity, so the fill's load time and the reload after a close
        // follow this load.
        if (ad == null)
        {
            ad = new MaxInterstitialAd(adUnitId, SdkHolder.sdk, activity);
            ad.setRevenueListener(new InterstitialRevenueListener(this));
        }
        ad.setListener(new InterstitialAdListener(this, loadStartTime, activity));
        // loadAd returns nothing; the result arrives asynchronously through the listener bound
        // above.
        ad.loadAd();
    }

    @Override
    public final void show(final Activity activity, final String placement, Boolean enabledByDefault, @NonNull final CloseCallback callback)
    {
        // Logged before any check, so refused shows are counted as requests too.
        AdEventBundle.AdEventBundleBuilder ab = new AdEventBundle.AdEventBundleBuilder();
        ab.adSource = null;
        ab.scene = null;
        ab.sceneAlias = placement;
        ab.code = 0;
        ab.adId = adUnitId;
        sendEvent("adSingleRequest", ab);
        showCallback = callback;
        // A placement switched off in config closes with false before the limiter or activity
        // count is checked.
        if (!AdSettings.getConfigBoolean(placement, enabledByDefault)) { if (showCallback != null) showCallback.notifyClosed(false); return; }
        // only show while the app has an active activity
        if (!AdDisplayLimiter.canShowAd(adUnitId) ||
                app.mods.ActivityState.INSTANCE.getActiveCount().get() <= 0) { if (showCallback != null) showCallback.notifyClosed(false); return; }
        // A MAX object that was never created (because no load has passed its checks) and one that
        // is not ready both fall to the reload branch.
        if (ad != null && ad.isReady())
        {
            // This local shadows the field. The field keeps the caller's callback so the listener
            // can notify on close or display failure.
            final TaggedCallback showCallback = new TaggedCallback(this, placement, 2);
            // Read once per show. Example: 2000 with loading on puts the dialog up at once and
            // runs the show 2000 ms later, after this show() has returned.
            final long configTimeout = AdSettings.getLoadingTimeout();
            // The loading dialog appears only with a positive timeout and loading enabled. The
            // show is then deferred by configTimeout ms.
            if (configTimeout > 0L && AdSettings.isShowLoading())
            {

                // A dialog failure is only logged. The delayed task is still posted, so the show
                // goes ahead without a dialog.
                try {
                    loadingDialog = new Dialog(activity);
                    // A default ColorDrawable is transparent, so only the content layout is
                    // visible.
                    loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
                    loadingDialog.setCancelable(false);
                    loadingDialog.show();
                    // The content layout is set after show(), on the dialog that is already
                    // visible.
                    loadingDialog.setContentView(layoutResId);
                    loadingDialog.setCanceledOnTouchOutside(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A no-argument Handler binds to the calling thread's Looper, so show() must run
                // on a looper thread such as the main thread.
                new Handler().postDelayed(new TaggedRunnable(this, showCallback, 6), configTimeout);
            }
            else
            {
                // Without the dialog, the show runs synchronously inside this call.
                showCallback.show();
            }
        }
        else
        {
            // If no ad is ready, a reload is started and the caller is told nothing was shown.
            load(activity, null);
            // The reload is only started, so false is reported at once without waiting for its
            // outcome.
            callback.notifyClosed(false);
        }
    }


    public final void sendEvent(String eventName, AdEventBundle.AdEventBundleBuilder builder)
    {
        // Every event carries the "Max" mediation source and the ad type looked up from
        // sourceType.
        builder.medSource = "Max";
        // formatOf turns sourceType into the index that both lookups below take.
        int i = AdNetworkInfo.formatOf(sourceType);
        builder.adTypeAlias = AdNetworkInfo.adTypeAliasOf(i);
        builder.adType = AdNetworkInfo.adTypeOf(i);
        Analytics.logEvent(eventName, new AdEventBundle(builder).toBundle());
    }

    @Override
    public final double getRevenue()
    {
        return revenue;
    }

    @Override
    public final boolean isReady()
    {
        // Unlike the native adapter, readiness here asks the MAX object itself rather than
        // checking for a held fill.
        return ad != null && ad.isReady();
    }
}
