// Stands in for Unity Ads' SCAR adapter (the adapter base).
package com.unity3d.scar.adapter.common;

import android.content.Context;

import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import admodel.AdRequest2;

public abstract class h_2 {
    /** The query provider. */
    public Object a;
    /** Loaded ads by placement id. */
    public final Map<String, Object> b = new ConcurrentHashMap<>();
    public final c_2<i_2> d;

    public h_2(c_2<i_2> callback) {
        this.d = callback;
    }

    public abstract void a(Context context, AdRequest2 adRequest, ScarInterstitialAdHandler handler);

    public abstract void b(Context context, AdRequest2 adRequest, ScarRewardedAdHandler handler);
}
