/*
 * One mutable count shared by the whole process, starting at 0.
 */
package app.ad.counter

/**
 * Interstitial calls skipped since the last shown one (InterstitialController's interval gate).
 */
object ImpCounter {
    var count = 0
}
