/*
 * Throttles interstitials with the shared ImpCounter before handing off to BaseInterstitial. show
 * lets the parent show run only once the count reaches inter_imp_interval from the config, which
 * defaults to 2. It wraps onClose so that a true result resets the count to 0.
 */
package app.ad.common

import android.util.Log
import androidx.activity.ComponentActivity
import ad.sdk.AdSettings
import app.ad.counter.ImpCounter
import util.AppLog

object InterstitialController : BaseInterstitial() {

    override fun getAdUnitId(): String {
        return "inter"
    }

    override fun show(
        activity: ComponentActivity,
        placement: String,
        enabledByDefault: Boolean,
        onClose: (isAdShowed: Boolean) -> Unit
    ) {
        val interImpInterval = AdSettings.getConfigJson().optInt("inter_imp_interval", 2)
        // With an interval of 2, calls at counts 0 and 1 skip the ad and raise the count to 1 and
        // then 2, so the third call shows.
        val isShowInterByInterval = when {
            ImpCounter.count < interImpInterval -> {
                ImpCounter.count++
                AppLog.d("needShowInter: false")
                false
            }
            else -> {
                AppLog.d("needShowInter: true")
                true
            }
        }
        if (!isShowInterByInterval) {
            Log.d("isShowInterByInterval", "no_inter_times: ${ImpCounter.count}")
            onClose.invoke(false)
            return
        }
        super.show(activity, placement, enabledByDefault, InterstitialCloseCallback(onClose))
    }

    private class InterstitialCloseCallback(
        private val onClose: (isAdShowed: Boolean) -> Unit
    ) : (Boolean) -> Unit {
        override fun invoke(isAdClosed: Boolean) {
            onClose.invoke(isAdClosed)
            // On a false result the count stays at the interval, so the next call tries to show
            // again.
            if (isAdClosed) {
                ImpCounter.count = 0
            }
        }
    }
}
