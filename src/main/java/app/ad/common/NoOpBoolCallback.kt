/*
 * Boolean callback that ignores its argument; INSTANCE is one shared copy.
 */
package app.ad.common

class NoOpBoolCallback : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {}
    companion object {
        val INSTANCE = NoOpBoolCallback()
    }
}
