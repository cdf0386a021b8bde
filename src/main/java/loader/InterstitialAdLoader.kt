package loader

import adapter.AdAdapter
import ads.AdMobAppOpen
import ads.InterstitialAdWrapper
import ads.max.InterstitialAd2
import android.app.Activity

/**
 * Full-screen unit: format 3 is an AdMob app-open ad, others interstitials (mediation 2 = MAX,
 * else AdMob). No loading layout exists, so the dialog is shown without content (layout 0).
 */
class InterstitialAdLoader(unitId: String) : CandidateLoader<AdAdapter>(unitId, { adId, format, mediation ->
    when {
        format == 3 -> AdMobAppOpen(adId, 0, format)
        mediation == 2 -> InterstitialAd2(adId, 0, format)
        else -> InterstitialAdWrapper(adId, 0, format)
    }
}) {
    fun loadAds(activity: Activity, callback: AdAdapter.LoadCallback?) =
        start(callback?.let { cb -> { ok: Boolean -> cb.notifyResult(ok) } }) { adapter, cb -> adapter.load(activity, cb) }
}
