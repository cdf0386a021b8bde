/*
 * Adapts one optional Boolean lambda to the show, load and native-load callback interfaces; each
 * notification forwards its result to the lambda, and nothing happens when the lambda is null.
 */
package app.ad.common

import adapter.AdAdapter
import adapter.NativeAdapter

class CloseCallback(
    private val callback: ((Boolean) -> Unit)?,
    private val type: Int
) : AdAdapter.ShowCallback, AdAdapter.LoadCallback, NativeAdapter.NativeLoadCallback {

    override fun notifyClosed(result: Boolean) {
        val cb = callback
        if (cb != null) {
            cb(result)
        }
    }

    override fun notifyResult(result: Boolean) {
        // Type 1 and every other value alike pass result through unchanged.
        when (type) {
            1 -> {
                // load callback
                val cb = callback
                if (cb != null) {
                    cb(result)
                }
            }
            else -> {
                // show or native load
                val cb = callback
                if (cb != null) {
                    cb(result)
                }
            }
        }
    }
}
