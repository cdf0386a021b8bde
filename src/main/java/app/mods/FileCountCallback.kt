/*
 * Counts reported copies in a shared counter and calls onComplete(true) exactly when the count
 * reaches the file count.
 */
package app.mods

import java.io.File
import kotlin.jvm.internal.Ref

internal class FileCountCallback(
    private val counter: Ref.IntRef,
    private val files: ArrayList<File>,
    private val onComplete: (Boolean) -> Unit
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        counter.element++
        if (counter.element == files.size) {
            onComplete(true)
        }
    }
}
