/*
 * Waits in one-second steps for the SDK to be ready, then starts one native ad load through the
 * given BaseNative and reports its result to onLoaded. loopLoad suspends, so the caller must run
 * it inside a coroutine.
 */
package app.ad.common

import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import ads.max.SdkHolder
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class LoopLoadCoroutine(
    private val commonNative: BaseNative,
    private val activity: ComponentActivity,
    private val onLoaded: (isAdLoaded: Boolean) -> Unit
) {
    // Checks again every second until the SDK is ready, then loads the ad.
    suspend fun loopLoad() {
        // The wait also runs before the first check, so the load starts at least one second after
        // the call even when the SDK is ready.
        delay(1000L)
        if (SdkHolder.enabled) {
            // reload false means a loader already made is reused rather than replaced.
            commonNative.load(activity, false, onLoaded)
        } else {
            // Each retry is a new coroutine in the activity's lifecycleScope, so retries stop once
            // the activity is destroyed.
            activity.lifecycleScope.launch {
                loopLoad()
            }
        }
    }
}
