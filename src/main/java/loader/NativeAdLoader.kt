/*
 * Loads the native unit's candidates from a Context; each instance builds its own candidate list
 * and adapters.
 */
package loader

import adapter.NativeAdapter
import ads.NativeAdWrapper
import ads.max.MaxNativeAdapter
import android.content.Context

/**
 * The "native" unit: mediation 2 is MAX, else AdMob.
 */
class NativeAdLoader : CandidateLoader<NativeAdapter>("native", { adId, format, mediation ->
    if (mediation == 2) MaxNativeAdapter(adId, format) else NativeAdWrapper(adId, format)
}) {
    // A null callback adds no waiter; otherwise the result reaches it through notifyResult.
    fun loadAds(context: Context, callback: NativeAdapter.NativeLoadCallback?) =
        start(callback?.let { cb -> { ok: Boolean -> cb.notifyResult(ok) } }) { adapter, cb -> adapter.load(context, cb) }
}
