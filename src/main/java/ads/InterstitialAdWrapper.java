/*
 * Loads and shows one AdMob interstitial for a fixed ad unit, logging each step as an analytics
 * event. load() sends a request whose result goes to an InterstitialLoadListener built with this
 * wrapper and the request time. show() checks the placement config, the display limiter and the
 * count of active activities. It then attaches paid and full-screen callbacks to the held ad and
 * shows it, either at once or after a loading dialog and a delay. The loading flag, the held ad
 * and both callbacks are public fields, so the callback objects handed this wrapper can read and
 * change them.
 */
package ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.concurrent.atomic.AtomicBoolean;

import ad.sdk.AdDisplayLimiter;
import ad.sdk.AdEventBundle;
import ad.sdk.AdManager;
import ad.sdk.AdSettings;
import adapter.AdAdapter;
import network.AdNetworkInfo;
import analytics.Analytics;
import app.ad.common.CloseCallback;
import util.TaggedRunnable;

public final class InterstitialAdWrapper implements AdAdapter {
    /**
     * Once a request is sent this flag is true, and while it stays true load() refuses further
     * requests.
     */
    public final AtomicBoolean loading = new AtomicBoolean(false);
    public final String adUnitId;
    public final int layoutRes;
    public final int adType;
    public Dialog loadingDialog;
    public LoadCallback loadCallback;
    public ShowCallback showCallback;

    public InterstitialAd interstitialAd;
    /**
     * Revenue estimate in currency units for the current ad. It is reset to 0 at each accepted
     * load and returned by getRevenue().
     */
    public double revenue;

    public InterstitialAdWrapper(String adUnitId, int layoutRes, int adType) {
        this.adUnitId = adUnitId;
        this.layoutRes = layoutRes;
        this.adType = adType;
    }

    @Override
    public final void load(Activity context, CloseCallback loadCallback) {
        // A refused or overlapping load reports false at once and sends no request; a running
        // load keeps its caller.
        if (!AdDisplayLimiter.canShowAd(adUnitId) || loading.get()) {
            if (loadCallback != null) {
                loadCallback.notifyResult(false);
            }
            return;
        }
        // Only accepted loads store their caller. A null caller clears any earlier one, so that
        // caller is not told about this load's result.
        this.loadCallback = loadCallback;

        AdEventBundle.AdEventBundleBuilder builder = new AdEventBundle.AdEventBundleBuilder();
        builder.adSource = null;
        builder.scene = null;
        builder.sceneAlias = null;
        builder.code = 0;
        builder.adId = this.adUnitId;
        // The start time is logged in whole seconds, while loadRequestTime below keeps
        // milliseconds for measuring how long the load took.
        builder.startTime = System.currentTimeMillis() / 1000;
        this.logEvent("adLoad", builder);

        long loadRequestTime = System.currentTimeMillis();
        // The estimate is reset so a value left from the previous ad is not reported with the next
        // one.
        revenue = 0;
        InterstitialAd.load(context, this.adUnitId, new AdRequest.Builder().build(), new InterstitialLoadListener(this, loadRequestTime));
        loading.set(true);
    }

    @Override
    public final void show(Activity activity, String placementId, Boolean enabledByDefault, @NonNull CloseCallback closeCallback) {
        AdEventBundle.AdEventBundleBuilder builder = new AdEventBundle.AdEventBundleBuilder();
        builder.adSource = null;
        builder.scene = null;
        builder.sceneAlias = placementId;
        builder.code = 0;
        builder.adId = adUnitId;
        // Each show attempt is logged before any check, so refused attempts are counted as well.
        this.logEvent("adSingleRequest", builder);

        // The callback is stored before the checks, so the refusal branch and the full-screen
        // callbacks report through the same caller.
        showCallback = closeCallback;

        // Showing needs three things: the placement's config flag (defaulting to enabledByDefault)
        // is on, the limiter allows this unit, and at least one activity is counted as active.
        if (AdSettings.getConfigBoolean(placementId, enabledByDefault) && AdDisplayLimiter.canShowAd(adUnitId) && !(app.mods.ActivityState.INSTANCE.getActiveCount().get() <= 0)) {

            if (this.interstitialAd != null) {
                String sdkName = null;
                // If any step of the response-info chain fails, sdkName stays null and the show
                // events carry no source.
                try {
                    sdkName = interstitialAd.getResponseInfo().getLoadedAdapterResponseInfo().getAdSourceName();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Set the paid event callback
                interstitialAd.setOnPaidEventListener(new MultiTaskHandler(this, placementId, 0, sdkName));

                interstitialAd.setFullScreenContentCallback(new InterstitialCallback(this, sdkName, placementId, activity));

                TaggedCallback showTask = new TaggedCallback(this, activity, 0);

                long delayMillis = AdSettings.getLoadingTimeout();
                // A dialog is used only when both the timeout is positive and the loading screen
                // is enabled. For example, a timeout of 1000 keeps the non-cancellable dialog up
                // for one second before the wrapped show task runs.
                if (delayMillis > 0 && AdSettings.isShowLoading()) {
                    try {
                        loadingDialog = new Dialog(activity);
                        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
                        loadingDialog.setCancelable(false);
                        loadingDialog.show();
                        loadingDialog.setContentView(layoutRes);
                        loadingDialog.setCanceledOnTouchOutside(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A Handler created with no arguments binds to the calling thread's looper, so
                    // show() must run on a thread that has one.
                    new Handler().postDelayed(new TaggedRunnable(this, showTask, 4), delayMillis);
                } else {
                    showTask.show();
                }
            } else {
                // With no ad held, a load is started for a later show and the caller is told at
                // once that nothing was shown.
                load(activity, null);
                closeCallback.notifyClosed(false);
            }
        } else {
            if (showCallback != null) {
                showCallback.notifyClosed(false);
            }
        }
    }

    public final void logEvent(String eventType, AdEventBundle.AdEventBundleBuilder builder) {
        builder.medSource = "AdMob";
        // adType is first mapped by formatOf, and that one index then selects both the alias and
        // the type.
        int networkIndex = AdNetworkInfo.formatOf(adType);
        builder.adTypeAlias = AdNetworkInfo.adTypeAliasOf(networkIndex);
        builder.adType = AdNetworkInfo.adTypeOf(networkIndex);

        AdEventBundle adEventBundle = new AdEventBundle(builder);
        Analytics.logEvent(eventType, adEventBundle.toBundle());
    }

    @Override
    public final double getRevenue() {
        return revenue;
    }

    @Override
    public final boolean isReady() {
        // Ready only while an ad is held. InterstitialCallback clears it on an impression or on a
        // failure to show.
        return interstitialAd != null;
    }
}
