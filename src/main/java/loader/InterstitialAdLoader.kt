/*
 * Loads the full-screen unit with the given id: the factory picks each candidate's adapter, and
 * loadAds runs them through CandidateLoader.start.
 */
package loader

import adapter.AdAdapter
import ads.AdMobAppOpen
import ads.InterstitialAdWrapper
import ads.max.MaxInterstitialAdapter
import android.app.Activity
import com.lorvidor.banbanmod.R

/**
 * Full-screen unit: format 3 is an AdMob app-open ad, others interstitials (mediation 2 = MAX,
 * else AdMob); each shows its loading dialog with [R.layout.dialog_ad_loading].
 */
class InterstitialAdLoader(unitId: String) : CandidateLoader<AdAdapter>(unitId, { adId, format, mediation ->
    when {
        // Format is checked before mediation, so a format 3 ad becomes an AdMob app-open ad even
        // with mediation 2.
        format == 3 -> AdMobAppOpen(adId, R.layout.dialog_ad_loading, format)
        mediation == 2 -> MaxInterstitialAdapter(adId, R.layout.dialog_ad_loading, format)
        else -> InterstitialAdWrapper(adId, R.layout.dialog_ad_loading, format)
    }
}) {
    // A null callback adds no waiter; otherwise the result reaches it through notifyResult.
    fun loadAds(activity: Activity, callback: AdAdapter.LoadCallback?) =
        start(callback?.let { cb -> { ok: Boolean -> cb.notifyResult(ok) } }) { adapter, cb -> adapter.load(activity, cb) }
}
