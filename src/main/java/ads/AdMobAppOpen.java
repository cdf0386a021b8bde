/*
 * Wraps an AdMob app-open ad behind the AdAdapter interface: load requests an ad through
 * AppOpenAd.load and show displays the one held in appOpenAd, and both log analytics events
 * through reportEvent. The loaded ad, the pending-load flag, the caller callbacks and the revenue
 * live in fields that the handler objects built here receive through this instance. isReady only
 * reports whether appOpenAd is set. When show finds no ad, it starts a load and tells the caller
 * nothing was shown.
 */
package ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.concurrent.atomic.AtomicBoolean;

import adapter.AdAdapter;
import analytics.Analytics;
import app.ad.common.CloseCallback;
import network.AdNetworkInfo;
import ad.sdk.AdDisplayLimiter;
import ad.sdk.AdEventBundle;
import ad.sdk.AdManager;
import ad.sdk.AdSettings;
import util.TaggedRunnable;

public final class AdMobAppOpen implements AdAdapter {
    public AppOpenAd appOpenAd;
    public Dialog loadingDialog;
    public LoadCallback loadCallback;
    public ShowCallback showCallback;
    public final String adUnitId;
    public final int layoutId;
    public final int formatId;
    public double revenue;
    /**
     * Set once a load request has been issued, and while it is true load refuses new requests.
     */
    public final AtomicBoolean loadInProgress = new AtomicBoolean(false);

    public AdMobAppOpen(String adUnitId, int layoutId, int formatId){
        this.adUnitId = adUnitId;
        this.layoutId = layoutId;
        this.formatId = formatId;
    }

    @Override
    public final void load(Activity activity, CloseCallback callback){
        final String adId = adUnitId;
        // A load is refused when the limiter blocks this unit or a load is still pending; the
        // caller gets notifyResult(false) at once, no load event is logged and a pending load
        // keeps its caller.
        if (!AdDisplayLimiter.canShowAd(adId) || loadInProgress.get()){
            if (callback != null){
                callback.notifyResult(false);
            }
            return;
        }
        loadCallback = callback;
        AdEventBundle.AdEventBundleBuilder builder = new AdEventBundle.AdEventBundleBuilder();
        builder.adSource = null;
        builder.errMsg = null;
        builder.sceneAlias = null;
        builder.code = 0;
        builder.adId = adId;
        // The event start time is in whole seconds, while the separate start time passed to the
        // load callback is in milliseconds.
        builder.startTime = System.currentTimeMillis() / 1000;
        reportEvent("adLoad", builder);
        // Revenue is reset so that getRevenue covers only the ad from this load.
        revenue = 0;
        final long startTime = System.currentTimeMillis();
        AppOpenAd.load(activity, adId, new AdRequest.Builder().build(), new AppOpenLoadCallback(this, startTime));
        loadInProgress.set(true);
    }

    @Override
    public final void show(Activity activity, String scene, Boolean enabledByDefault, @NonNull CloseCallback callback) {
        final AdEventBundle.AdEventBundleBuilder builder = new AdEventBundle.AdEventBundleBuilder();
        builder.adSource = getSourceName();
        builder.errMsg = null;
        builder.sceneAlias = scene;
        builder.code = 0;
        // The chained assignment stores the unit id both in the event and in the local used for
        // the limiter check.
        final String adId = builder.adId = adUnitId;
        reportEvent("adSingleRequest", builder);

        showCallback = callback;
        // All three must hold: the scene's config flag (falling back to enabledByDefault), the
        // limiter, and at least one active activity. Otherwise the caller gets
        // notifyClosed(false).
        if (AdSettings.getConfigBoolean(scene, enabledByDefault) && AdDisplayLimiter.canShowAd(adId) && app.mods.ActivityState.INSTANCE.getActiveCount().get() > 0){
            if (appOpenAd != null){
                String adSource = getSourceName();
                // The paid-event and full-screen listeners are attached at show time, so they
                // carry this scene and ad source.
                appOpenAd.setOnPaidEventListener(new MultiTaskHandler(this, scene, 1, adSource));
                appOpenAd.setFullScreenContentCallback(new AppOpenCallback(this, adSource, scene, activity));
                TaggedCallback showAd = new TaggedCallback(this, activity, 1);
                long timeout = AdSettings.getLoadingTimeout();
                // Show a loading dialog first and display the ad after the timeout
                if (timeout > 0 && AdSettings.isShowLoading()){
                    // Dialog failures are caught, so the delayed show below is still posted.
                    try {
                        loadingDialog = new Dialog(activity);
                        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
                        loadingDialog.setCancelable(false);
                        loadingDialog.show();
                        loadingDialog.setContentView(layoutId);
                        loadingDialog.setCanceledOnTouchOutside(false);
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                    // The no-argument Handler binds to the calling thread's Looper, so show must
                    // run on a thread that has one, such as the main thread.
                    Handler handler = new Handler();
                    handler.postDelayed(new TaggedRunnable(this, showAd, 5), timeout);
                } else {
                    showAd.show();
                }
            } else {
                // With no ad loaded, a load starts with no callback, and the caller is told at
                // once that nothing was shown.
                load(activity, null);
                callback.notifyClosed(false);
            }
        } else {
            if (showCallback != null){
                showCallback.notifyClosed(false);
            }
        }
    }

    /**
     * Returns null when no ad is loaded or any step of the response-info chain throws.
     */
    public final String getSourceName(){
        String adSourceName = null;
        try {
            adSourceName = appOpenAd.getResponseInfo().getLoadedAdapterResponseInfo().getAdSourceName();
        } catch (Exception e){
            e.printStackTrace();
        }
        return adSourceName;
    }

    public final void reportEvent(String msg, AdEventBundle.AdEventBundleBuilder builder){
        builder.medSource = "AdMob";
        // formatId is first mapped to a format, and the ad type alias and ad type are both derived
        // from that format.
        int result = AdNetworkInfo.formatOf(formatId);
        builder.adTypeAlias = AdNetworkInfo.adTypeAliasOf(result);
        builder.adType = AdNetworkInfo.adTypeOf(result);
        Analytics.logEvent(msg, new AdEventBundle(builder).toBundle());
    }

    @Override
    public final boolean isReady(){
        return appOpenAd != null;
    }

    @Override
    public final double getRevenue(){
        return revenue;
    }
}
