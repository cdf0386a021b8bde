/*
 * Turns a builder of nullable public fields into an analytics Bundle. Each non-null field becomes
 * one key: strings go in as strings, and boxed numbers are unboxed to int, long or double. An
 * unset field leaves its key out rather than writing zero.
 */
package ad.sdk;

import android.os.Bundle;

/**
 * The parameters of one ad event; toBundle puts the fields that were set.
 */
public final class AdEventBundle {
    /**
     * Holds the builder itself, so fields set after construction still show up in a later
     * toBundle.
     */
    private final AdEventBundleBuilder b;

    public AdEventBundle(AdEventBundleBuilder builder) {
        this.b = builder;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        putString(bundle, "ad_id", b.adId);
        putString(bundle, "ad_source", b.adSource);
        putString(bundle, "scene", b.scene);
        putString(bundle, "scene_alias", b.sceneAlias);
        putString(bundle, "err_msg", b.errMsg);
        putString(bundle, "currency", b.currency);
        putString(bundle, "med_source", b.medSource);
        putString(bundle, "ad_type_alias", b.adTypeAlias);
        // These null checks are needed because unboxing a null Integer, Long or Double would throw
        // NullPointerException.
        if (b.code != null) bundle.putInt("code", b.code);
        if (b.reload != null) bundle.putInt("reload", b.reload);
        if (b.adType != null) bundle.putInt("ad_type", b.adType);
        if (b.loadTime != null) bundle.putLong("load_time", b.loadTime);
        if (b.startTime != null) bundle.putLong("start_time", b.startTime);
        if (b.ggFillRevenue != null) bundle.putDouble("gg_fill_revenue", b.ggFillRevenue);
        if (b.value != null) bundle.putDouble("value", b.value);
        if (b.revenue != null) bundle.putDouble("revenue", b.revenue);
        return bundle;
    }

    private static void putString(Bundle bundle, String key, String value) {
        if (value != null) bundle.putString(key, value);
    }

    /**
     * Every field starts null, meaning absent from the bundle; fields are set directly, with no
     * setters or validation.
     */
    public static final class AdEventBundleBuilder {
        public String adId;
        public String adSource;
        public String scene;
        public String sceneAlias;
        public Integer code;
        public String errMsg;
        public Integer reload;
        /** Seconds. */
        public Long loadTime;
        /** Seconds. */
        public Long startTime;
        public Double ggFillRevenue;
        public Double value;
        public Double revenue;
        public String currency;
        public String medSource;
        public Integer adType;
        public String adTypeAlias;
    }
}
