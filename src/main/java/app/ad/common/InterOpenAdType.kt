/*
 * Singleton BaseInterstitial subclass whose ad unit id is the string "inter_open".
 */
package app.ad.common

object InterOpenAdType : BaseInterstitial() {
    override fun getAdUnitId(): String {
        return "inter_open"
    }
}
