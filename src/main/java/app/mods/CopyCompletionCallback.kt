/*
 * Counts completed copies in a shared counter. Once the count equals the number of files, it shows
 * a success toast and reports true.
 */
package app.mods

import android.content.Context
import android.widget.Toast
import com.lorvidor.banbanmod.R
import java.io.File
import kotlin.jvm.internal.Ref

internal class CopyCompletionCallback(
    private val counter: Ref.IntRef,
    private val files: ArrayList<File>,
    private val context: Context,
    private val onComplete: (Boolean) -> Unit
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        // Each call is counted whether it succeeded or not. With 3 files, only the third call
        // triggers completion.
        counter.element++
        if (counter.element == files.size) {
            Toast.makeText(
                context,
                context.getString(R.string.moved_successfully),
                Toast.LENGTH_LONG
            ).show()
            onComplete(true)
        }
    }
}
