/*
 * Answers every show result with an empty body; the stored kind is never read here.
 */
package app.ad.common

import adapter.NativeAdapter

/**
 * Native show results of DetailActivity (25), ListActivity (26) and MainActivity (27). The
 * container's visibility is already set by TaggedCallback kind 17, so nothing is left to do.
 */
class IgnoreNativeShowCallback(val kind: Int) : NativeAdapter.NativeShowCallback {
    override fun onShowResult(shown: Boolean) {}
}
