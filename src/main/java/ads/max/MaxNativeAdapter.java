/*
 * Renders one MAX native ad unit into caller-supplied containers, one fill per show. load checks
 * the limiter, the SDK and the in-flight flag, logs "adLoad", creates the MaxNativeAdLoader once
 * and binds a new listener per load. show logs a request and refuses on the limiter, the config or
 * a repeat container. Otherwise it builds a MaxNativeAdView, renders loadedAd into the emptied
 * container, logs "adShow", records the show and destroys the previously shown ad. Once past the
 * refusals, it always drops loadedAd and starts the next load.
 */
package ads.max;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;

import analytics.Analytics;
import ad.sdk.AdDisplayLimiter;
import ad.sdk.AdEventBundle;
import ad.sdk.AdSettings;
import ads.TaggedCallback;
import app.ad.common.CloseCallback;
import adapter.NativeAdapter;
import network.AdNetworkInfo;
import com.lorvidor.banbanmod.R;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Native adapter over one MaxNativeAdLoader per ad unit. The loading flag keeps at most one load
 * in flight.
 */
public final class MaxNativeAdapter implements NativeAdapter {


    public final String adUnitId;
    public final int sourceType;
    /**
     * Created on the first load that passes the checks and reused after that; show renders nothing
     * without it.
     */
    public MaxNativeAdLoader loader;
    /**
     * Null until a fill arrives; show clears it after any attempt that gets past the refusals.
     */
    public MaxAd loadedAd;
    /**
     * The ad last rendered, kept until the next rendered ad replaces it.
     */
    public MaxAd shownAd;
    public NativeAdapter.NativeLoadCallback loadCallback;
    /**
     * Holds the view last built by show; load passes it to loadAd.
     */
    public MaxNativeAdView adView;
    /**
     * Container that last received this ad. Showing into the same container again is refused.
     */
    public FrameLayout container;
    /**
     * Holds the scene of the latest show, which is set on the loader before each render.
     */
    public String placement;
    public NativeAdapter.NativeShowCallback showCallback;
    public int layoutResId;
    /**
     * Reset to 0 by each load that passes the checks; getRevenue returns it.
     */
    public double revenue;
    /**
     * Set when loadAd is called and cleared by the listener on fill or failure.
     */
    public final AtomicBoolean loading;

    public MaxNativeAdapter(String adUnitId, int adNetworkSourceType)
    {
        this.loading = new AtomicBoolean(false);
        this.adUnitId = adUnitId;
        sourceType = adNetworkSourceType;
    }

    @Override
    public final void show(int layoutResId, String placement, Boolean enabledByDefault, FrameLayout adContainer, TaggedCallback callback)
    {
        // Logged before any check, so refused and repeat shows count as requests.
        AdEventBundle.AdEventBundleBuilder ab = new AdEventBundle.AdEventBundleBuilder();
        ab.adSource = null;
        ab.scene = null;
        ab.sceneAlias = placement;
        ab.code = 0;
        ab.adId = adUnitId;
        sendEvent("adSingleRequest", ab);
        // Stored before the checks, so even a refused show replaces the previous layout, callback
        // and scene.
        this.layoutResId = layoutResId;
        this.showCallback = callback;
        this.placement = placement;
        // If the limiter or config refuses, the result is false and no reload is started.
        if (!AdDisplayLimiter.canShowAd(adUnitId) || !AdSettings.getConfigBoolean(this.placement, enabledByDefault)) {NativeAdapter.NativeShowCallback showCallback = this.showCallback; if (showCallback != null) showCallback.onShowResult(false); return;}
        // A repeat show into the current container reports false and keeps loadedAd for later use.
        if (this.container == adContainer) {
            NativeAdapter.NativeShowCallback showCallback = this.showCallback; if (showCallback != null) showCallback.onShowResult(false); return;
        }
        // With no loaded ad, nothing is rendered, so the code below reports false and starts a
        // load.
        boolean rendered = this.loadedAd != null && loader != null;
        // Rendering needs both a fill and a loader.
        if (rendered)
        {
            // The ad is loaded. Populate the ad view.
            MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(this.layoutResId)
                    .setTitleTextViewId(R.id.title_text_view)
                    .setBodyTextViewId(R.id.body_text_view)
                    .setAdvertiserTextViewId(R.id.advertiser_text_view)
                    .setIconImageViewId(R.id.icon_image_view)
                    .setMediaContentViewGroupId(R.id.media_view_container)
                    .setOptionsContentViewGroupId(R.id.ad_options_view)
                    .setCallToActionButtonId(R.id.cta_button)
                    .build();
            // A new view is built on each show, from the container's context.
            adView = new MaxNativeAdView(binder, adContainer.getContext());
            // R.id.iv_tag must exist in the layout; otherwise findViewById gives null and
            // setVisibility throws.
            View icon = adView.findViewById(R.id.iv_tag);
            icon.setVisibility(View.VISIBLE);
            // The placement is set before render so it applies to this rendering.
            loader.setPlacement(this.placement);
            loader.render(adView, loadedAd);
            if (adView != null)
            {
                // A view that already has a parent cannot be added again, so the view is added and
                // "adShow" logged only when it is unparented.
                if (adView.getParent() == null)
                {
                    // A GONE container is made visible so the ad takes up space; an INVISIBLE one
                    // is left as it is.
                    if (adContainer.getVisibility() == View.GONE)
                    {
                        adContainer.setVisibility(View.VISIBLE);
                    }
                    // The container is emptied first so it holds only this ad view.
                    adContainer.removeAllViews();
                    adContainer.addView(adView, new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
                    // adShow carries the fill's network name as adSource, with reload 0.
                    AdEventBundle.AdEventBundleBuilder ab2 = new AdEventBundle.AdEventBundleBuilder();
                    ab2.adSource = loadedAd.getNetworkName();
                    ab2.scene = null;
                    ab2.sceneAlias = this.placement;
                    ab2.reload = 0;
                    ab2.adId = adUnitId;
                    sendEvent("adShow", ab2);
                }
            }
            // Same targeting rule as interstitials: an AdMob fill gets the keyword, and any other
            // fill clears targeting.
            String mediaSource = loadedAd.getNetworkName().toLowerCase();
            // Lower-casing makes the match case-insensitive, so "AdMob" and "ADMOB" both set the
            // keyword.
            if (mediaSource.contains("admob"))
            {
                // The targeting data lives on the shared SdkHolder.sdk, so it affects every
                // adapter that uses that instance.
                SdkHolder.sdk.getTargetingData().setKeywords(
                        Arrays.asList("network:admob")
                );
            }
            else
            {
                SdkHolder.sdk.getTargetingData().clearAll();
            }
            // Counted per render: once the count reaches showCountLimit, canShowAd refuses both
            // shows and loads for this unit.
            AdDisplayLimiter.recordShow(adUnitId);
            // The container is recorded only once an ad has been rendered into it.
            this.container = adContainer;
            // The ad shown before is released now that this one takes its place.
            if (shownAd != null) loader.destroy(shownAd);
            // The rendered fill becomes shownAd, which the next render destroys.
            shownAd = loadedAd;
        }
        NativeAdapter.NativeShowCallback showCallback = this.showCallback;
        // After a render, isReady still returns true inside this callback, because loadedAd is
        // cleared only afterwards.
        if (showCallback != null) showCallback.onShowResult(rendered);
        // Each loaded ad is shown at most once. It is dropped here and a fresh load starts with no
        // callback.
        loadedAd = null;
        // Example: with showCountLimit 3, the third render makes the count 3, so canShowAd sees 3
        // < 3 as false and this load is refused; no further fill is requested.
        load(adContainer.getContext(), null);
    }

    @Override
    public final void load(Context context, final CloseCallback closeCallback)
    {
        // The same limiter gates loading, so right after a render with a positive showInterval,
        // the reload at the end of show is refused.
        if (!AdDisplayLimiter.canShowAd(adUnitId) || SdkHolder.sdk == null) {
            if (closeCallback != null) closeCallback.notifyResult(false); return;
        }
        // A second load while one is in flight reports false and logs no "adLoad"; the load in
        // flight keeps its caller.
        if (this.loading.get()) {
            if (closeCallback != null) closeCallback.notifyResult(false); return;
        }
        loadCallback = closeCallback;
        AdEventBundle.AdEventBundleBuilder ab = new AdEventBundle.AdEventBundleBuilder();
        ab.adSource = null;
        ab.scene = null;
        ab.sceneAlias = null;
        ab.code = 0;
        ab.adId = adUnitId;
        // Seconds for the event; loadStartTime below keeps milliseconds for the fill's load time.
        ab.startTime = System.currentTimeMillis() / 1000;
        sendEvent("adLoad", ab);
        final long loadStartTime = System.currentTimeMillis();
        revenue = 0;
        if (loader == null)
        {
            // The loader keeps the context of the first load; later loads reuse it, whatever
            // context they pass.
            loader = new MaxNativeAdLoader(adUnitId, SdkHolder.sdk, context);
            loader.setRevenueListener(new NativeRevenueListener(this));
        }
        // A new listener each load, so the fill's load time counts from this load.
        loader.setNativeAdListener(new NativeAdListener(this, loadStartTime));
        // Set after the checks and just before loadAd; a load that arrives before the listener
        // clears the flag is refused above.
        loading.set(true);
        // The last created ad view is passed along. It is null before the first successful show.
        loader.loadAd(adView);
    }

    public final void sendEvent(String eventName, AdEventBundle.AdEventBundleBuilder builder) {
        builder.medSource = "Max";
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
    public final boolean isReady() {
        // Readiness means only that a loaded ad is held.
        return loadedAd != null;
    }
}
