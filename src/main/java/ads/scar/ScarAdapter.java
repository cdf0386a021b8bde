/*
 * Starts interstitial and rewarded ad loads for a placement. Each of a and b looks up the
 * QueryInfo cached under the request's placement id and wraps it, with the context, request,
 * callback d and handler, in a ScarAdLoader. It then hands a load task to
 * ResponseInfoHelper.runOnUiThread. The constructor shares one BoundedCache between the adapter
 * and the ScarQueryProvider it stores in a, so query infos the provider puts there are the ones
 * the loads read.
 */
package ads.scar;

import android.content.Context;

import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.c_2;
import com.unity3d.scar.adapter.common.h_2;
import com.unity3d.scar.adapter.common.i_2;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

import adloader.ScarAdLoader;
import admodel.AdRequest2;
import adquery.ScarQueryProvider;
import adutil.ResponseInfoHelper;
import cache.BoundedCache;

public final class ScarAdapter extends h_2 {
    public final BoundedCache queryInfoCache;

    public ScarAdapter(c_2<i_2> callback) {
        super(callback);
        // The same instance goes to the provider on the next line; a separate cache here would
        // keep the lookups in a and b from seeing what the provider stores.
        this.queryInfoCache = new BoundedCache(2);
        this.a = new ScarQueryProvider(this.queryInfoCache);
    }

    @Override
    public final void a(Context context, AdRequest2 adRequest, ScarInterstitialAdHandler scarInterstitialAdHandler) {
        QueryInfo queryInfo = (QueryInfo) this.queryInfoCache.get(adRequest.placementId);
        c_2<i_2> callback = this.d;
        ScarAdLoader scarAdLoader = new ScarAdLoader(context, queryInfo, adRequest, callback, scarInterstitialAdHandler);
        ResponseInfoHelper.runOnUiThread(new ScarInterstitialLoadTask(this, scarAdLoader, adRequest));
    }

    @Override
    public final void b(Context context, AdRequest2 adRequest, ScarRewardedAdHandler scarRewardedAdHandler) {
        QueryInfo queryInfo = (QueryInfo) this.queryInfoCache.get(adRequest.placementId);
        c_2<i_2> callback = this.d;
        ScarAdLoader scarAdLoader = new ScarAdLoader(context, queryInfo, adRequest, callback, scarRewardedAdHandler);
        ResponseInfoHelper.runOnUiThread(new ScarRewardedLoadTask(this, scarAdLoader, adRequest));
    }
}
