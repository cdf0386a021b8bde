/*
 * Runs an interstitial ScarAdLoader's load. Once the loader reports onAdLoaded, the task puts that
 * loader into the adapter's b, keyed by the request's placement id; a load that never reports
 * success is not put there.
 */
package ads.scar;

import adloader.ScarAdLoader;
import admodel.AdLoadListener;
import admodel.AdRequest2;

public final class ScarInterstitialLoadTask implements Runnable {
    public final ScarAdapter adapter;
    public final ScarAdLoader loader;
    public final AdRequest2 request;

    public ScarInterstitialLoadTask(ScarAdapter adapter, ScarAdLoader loader, AdRequest2 request) {
        this.adapter = adapter;
        this.loader = loader;
        this.request = request;
    }


    @Override
    public final void run() {
        this.loader.loadAd(new AdLoadListener() {
                               @Override
                               public final void onAdLoaded() {
                                   adapter.b.put(request.placementId, loader);
                               }
                           }
        );
    }
}
