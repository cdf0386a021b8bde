/*
 * Passes only true results to the callback; false results are dropped.
 */
package covers

class BooleanResultLambda(val callback: (Boolean) -> Unit) : Function1<Any, Unit> {
    override fun invoke(result: Any) {
        if (result as Boolean) {
            callback.invoke(true)
        }
    }
}
