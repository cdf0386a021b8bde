/*
 * Turns one config unit into candidates and runs their loads, with pending as the shared wait list
 * between start and finish.
 */
package loader

import ad.sdk.AdConfigStore
import app.ad.common.CloseCallback

/**
 * The candidates of one config unit (adapters made by [make] from adId, format, mediation) and
 * their loads. Callers' callbacks wait in a list: the first fill answers them all with true;
 * they get false once no candidate is loading and none is ready.
 */
abstract class CandidateLoader<A : Any>(val unitId: String, make: (String, Int, Int) -> A) {
    /**
     * Built once at construction; with no config unit the list is empty and every start answers
     * false at once.
     */
    val candidates: List<AdCandidate<A>> = AdConfigStore.findAdUnit(unitId)?.ads.orEmpty().map {
        val adId = it.getString("adId")
        val format = it.optInt("format")
        val mediation = it.optInt("mediation")
        AdCandidate(adId, format, mediation, make(adId, format, mediation))
    }

    private val pending = ArrayList<(Boolean) -> Unit>()

    protected fun start(callback: ((Boolean) -> Unit)?, load: (A, CloseCallback) -> Unit) {
        callback?.let { pending += it }
        // An ad already loading or loaded is not asked again, so its result is not lost.
        val idle = candidates.filter { !it.isReady && !it.inFlight }
        idle.forEach { it.inFlight = true }
        idle.forEach { c -> load(c.adapter, CloseCallback({ ok -> c.inFlight = false; finish(ok) }, 1)) }
        // Answers at once when a candidate is already ready or nothing is loading. Example: two
        // candidates, none ready, both start loading, so this call returns early. The first fill
        // answers true; if both fail, the second failure answers false.
        finish(false)
    }

    private fun finish(filled: Boolean) {
        val ready = filled || candidates.any { it.isReady }
        if (!ready && candidates.any { it.inFlight }) return
        // Copied and cleared before the calls, so a callback that calls start again lands in a
        // fresh list.
        val callbacks = ArrayList(pending)
        pending.clear()
        callbacks.forEach { it(ready) }
    }

    /** Waterfall: the first ready candidate in config order. */
    fun pickWinner(list: List<AdCandidate<A>>): AdCandidate<A>? = list.firstOrNull()

    /**
     * An empty list gives null, and on equal revenue the first in the list wins.
     */
    fun pickBidWinner(list: List<AdCandidate<A>>): AdCandidate<A>? = list.maxByOrNull { it.fillRevenue }
}
