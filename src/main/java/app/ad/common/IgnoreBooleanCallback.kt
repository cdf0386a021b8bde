/*
 * Shared no-op (Boolean) -> Unit callback that discards whatever result it receives.
 */
package app.ad.common

internal object IgnoreBooleanCallback : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {}
}
