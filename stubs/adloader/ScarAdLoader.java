// Stands in for Unity Ads' SCAR adapter (its ad loader).
package adloader;

import android.content.Context;

import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.c_2;
import com.unity3d.scar.adapter.common.i_2;

import admodel.AdLoadListener;
import admodel.AdRequest2;

public final class ScarAdLoader {
    public ScarAdLoader(Context context, QueryInfo queryInfo, AdRequest2 adRequest, c_2<i_2> callback, Object handler) {
    }

    public void loadAd(AdLoadListener listener) {
        // Every call throws UnsupportedOperationException here, so no ad is loaded.
        throw new UnsupportedOperationException("Unity SCAR stand-in");
    }
}
