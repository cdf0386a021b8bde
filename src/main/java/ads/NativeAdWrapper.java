/*
 * Loads AdMob native ads for one ad unit and places the held ad into a caller's FrameLayout,
 * logging each step as an analytics event. load() builds an AdLoader once and reuses it, with
 * NativeLoadedListener storing each filled ad and NativeAdListener reporting failures, clicks and
 * impressions. show() inflates the given layout, binds each ad asset to its view, hides the assets
 * the ad lacks, and swaps the result into the container. It then requests the next ad. The
 * listeners share the loading flag, the held ad, the placement and the callbacks through this
 * object's public fields.
 */
package ads;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.concurrent.atomic.AtomicBoolean;

import ad.sdk.AdDisplayLimiter;
import ad.sdk.AdEventBundle;
import ad.sdk.AdSettings;
import adapter.NativeAdapter;
import network.AdNetworkInfo;
import analytics.Analytics;
import app.ad.common.CloseCallback;
import ads.max.SdkHolder;
import com.lorvidor.banbanmod.R;

public final class NativeAdWrapper implements NativeAdapter {
    /**
     * Set just before each request and cleared by the fill or failure listener; while it is true
     * load() refuses new requests.
     */
    public final AtomicBoolean loading = new AtomicBoolean(false);
    public final String adUnitId;
    public final int adType;
    public AdLoader adLoader;
    public NativeLoadedListener loadedListener;
    /**
     * The placement from the last show() call, read by the listeners as the scene alias of click
     * and impression events.
     */
    public String placementId;
    public int layoutRes;
    public NativeShowCallback showCallback;
    public NativeLoadCallback loadCallback;
    /**
     * The container the ad was last placed in. Showing again into the same container is refused.
     */
    public FrameLayout container;
    /**
     * The most recently filled ad. Each fill replaces it, and nothing in this class clears it.
     */
    public NativeAd nativeAd;
    public double revenue;

    public NativeAdWrapper(String adUnitId, int adType) {
        this.adUnitId = adUnitId;
        this.adType = adType;
    }

    @Override
    public final void show(int layoutRes, String placementId, Boolean enabledByDefault, FrameLayout frameLayout, TaggedCallback callback) {
        AdEventBundle.AdEventBundleBuilder builder = new AdEventBundle.AdEventBundleBuilder();
        // The source comes from the ad held at this moment, so it is null before the first fill.
        builder.adSource = getAdSourceName();
        builder.scene = null;
        builder.sceneAlias = placementId;
        builder.code = 0;
        builder.adId = adUnitId;
        logEvent("adSingleRequest", builder);

        this.layoutRes = layoutRes;
        showCallback = callback;
        this.placementId = placementId;

        // Showing needs three things: the limiter allows this unit, the placement config
        // (defaulting to enabledByDefault) is on, and an ad has been filled.
        if (AdDisplayLimiter.canShowAd(adUnitId) && AdSettings.getConfigBoolean(this.placementId, enabledByDefault) && nativeAd != null) {
            // The ad is already shown in this container.
            if (this.container == frameLayout) {
                if (showCallback != null) {
                    showCallback.onShowResult(false);
                }
                return;
            }
            String adSourceName = getAdSourceName();

            // The paid listener is attached at each show so that revenue events carry the current
            // placement.
            nativeAd.setOnPaidEventListener(new PaidEventListener(this, adSourceName, this.placementId));

            if (adLoader != null && nativeAd != null) {
                // The inflated layout must contain the nativeAdView id and every asset id bound
                // below. A missing asset view leaves a null view, and its visibility call throws.
                View layout = View.inflate(frameLayout.getContext(), this.layoutRes, null);
                // Locate the NativeAdView.
                NativeAdView adView = layout.findViewById(R.id.nativeAdView);
                adView.setVisibility(View.VISIBLE);
                // Populate the NativeAdView with the ad.
                NativeAd ad = nativeAd;
                adView.setMediaView(adView.findViewById(R.id.ad_media));
                adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                adView.setBodyView(adView.findViewById(R.id.ad_body));
                adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                adView.setPriceView(adView.findViewById(R.id.ad_price));
                adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
                adView.setStoreView(adView.findViewById(R.id.ad_store));
                adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

                ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
                adView.getMediaView().setMediaContent(ad.getMediaContent());

                // These assets aren't guaranteed to be in every NativeAd, so it's important to
                // check before trying to display them.
                if (ad.getBody() == null) {
                    adView.getBodyView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getBodyView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getBodyView()).setText(ad.getBody());
                }

                if (ad.getCallToAction() == null) {
                    adView.getCallToActionView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getCallToActionView().setVisibility(View.VISIBLE);
                    ((Button) adView.getCallToActionView()).setText(ad.getCallToAction());
                }

                if (ad.getIcon() == null) {
                    // A missing icon uses GONE, which frees its space. The other missing assets
                    // use INVISIBLE, which keeps their space in the layout.
                    adView.getIconView().setVisibility(View.GONE);
                } else {
                    ((ImageView) adView.getIconView()).setImageDrawable(ad.getIcon().getDrawable());
                    adView.getIconView().setVisibility(View.VISIBLE);
                }

                if (ad.getPrice() == null) {
                    adView.getPriceView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getPriceView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getPriceView()).setText(ad.getPrice());
                }

                if (ad.getStore() == null) {
                    adView.getStoreView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getStoreView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getStoreView()).setText(ad.getStore());
                }

                if (ad.getStarRating() == null) {
                    adView.getStarRatingView().setVisibility(View.INVISIBLE);
                } else {
                    ((RatingBar) adView.getStarRatingView()).setRating(ad.getStarRating().floatValue());
                    adView.getStarRatingView().setVisibility(View.VISIBLE);
                }

                if (ad.getAdvertiser() == null) {
                    adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                } else {
                    ((TextView) adView.getAdvertiserView()).setText(ad.getAdvertiser());
                    adView.getAdvertiserView().setVisibility(View.VISIBLE);
                }

                // Assign native ad object to the native view.
                adView.setNativeAd(ad);

                // Old children are removed so the container holds only this ad's layout, which
                // fills it and is centred.
                frameLayout.removeAllViews();
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
                frameLayout.addView(layout, params);
                // The container is remembered so the same-container check above can refuse a
                // repeat.
                this.container = frameLayout;
            }
            if (showCallback != null) {
                showCallback.onShowResult(true);
            }
            // The next ad is requested right after a show. load() may refuse and return early, and
            // the null callback clears any earlier caller.
            load(frameLayout.getContext(), null);
        } else {
            if (showCallback != null) {
                showCallback.onShowResult(false);
            }
        }
    }

    @Override
    public final void load(Context context, CloseCallback loadCallback) {
        // The request is refused when the limiter denies the unit, SdkHolder.sdk is null, or a
        // load is already running. A refused caller hears false; a running load keeps its caller.
        if (!AdDisplayLimiter.canShowAd(adUnitId) || SdkHolder.sdk == null || loading.get()) {
            if (loadCallback != null) {
                loadCallback.notifyResult(false);
            }
            return;
        }
        // Only accepted loads store their caller; passing null clears an earlier caller so it is
        // not told about this result.
        this.loadCallback = loadCallback;

        AdEventBundle.AdEventBundleBuilder builder = new AdEventBundle.AdEventBundleBuilder();
        builder.adSource = null;
        builder.scene = null;
        builder.sceneAlias = null;
        builder.code = 0;
        builder.adId = adUnitId;
        builder.startTime = System.currentTimeMillis() / 1000;
        logEvent("adLoad", builder);

        long loadRequestTime = System.currentTimeMillis();
        // The estimate is reset so it describes only the ad this request fills.
        revenue = 0;

        // The loader is built once and then reused. Its fill listener takes each load's
        // loadRequestTime, so every fill event measures from its own load.
        if (adLoader == null) {
            loadedListener = new NativeLoadedListener(this, loadRequestTime);
            adLoader = new AdLoader.Builder(context, adUnitId)
                    .forNativeAd(loadedListener)
                    .withAdListener(new NativeAdListener(this))
                    // Methods in the NativeAdOptions.Builder class can be
                    // used here to specify individual options settings.
                    .withNativeAdOptions(new NativeAdOptions.Builder().build())
                    .build();
        }
        loadedListener.startTime = loadRequestTime;

        // The flag is set before the request goes out, so a load() call made while it is pending
        // is refused.
        loading.set(true);
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Any failure in the response-info chain, including having no ad yet, is printed and yields
     * null.
     */
    public final String getAdSourceName() {
        String adSourceName;
        try {
            adSourceName = nativeAd.getResponseInfo().getLoadedAdapterResponseInfo().getAdSourceName();
        } catch (Exception e) {
            e.printStackTrace();
            adSourceName = null;
        }
        return adSourceName;
    }

    public final void logEvent(String eventType, AdEventBundle.AdEventBundleBuilder builder) {
        // Every event from this wrapper is tagged with AdMob as the mediation source and with the
        // alias and type mapped from adType.
        builder.medSource = "AdMob";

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
        // True once any ad has filled; a failed reload does not turn it false.
        return nativeAd != null;
    }

}
