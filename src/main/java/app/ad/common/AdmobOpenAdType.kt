/*
 * Singleton BaseInterstitial subclass whose ad unit id is the string "admob_open".
 */
package app.ad.common

object AdmobOpenAdType : BaseInterstitial() {
    override fun getAdUnitId(): String {
        return "admob_open"
    }
}
