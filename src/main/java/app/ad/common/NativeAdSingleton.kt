/*
 * Single shared BaseNative instance with no overrides of its own.
 */
package app.ad.common

object NativeAdSingleton: BaseNative()
