/*
 * Pairs an ad's config fields with its adapter and asks the adapter for readiness and revenue.
 */
package loader

import adapter.AdAdapter
import adapter.NativeAdapter

/**
 * One ad of a config unit and the adapter that loads and shows it.
 */
class AdCandidate<A : Any>(val adId: String, val format: Int, val mediation: Int, val adapter: A) {
    internal var inFlight = false

    /**
     * The adapter must be an AdAdapter or a NativeAdapter; anything else throws
     * ClassCastException.
     */
    val isReady: Boolean
        get() = (adapter as? AdAdapter)?.isReady() ?: (adapter as NativeAdapter).isReady()

    /** The adapter's revenue at fill. */
    val fillRevenue: Double
        get() = (adapter as? AdAdapter)?.revenue ?: (adapter as NativeAdapter).revenue
}
