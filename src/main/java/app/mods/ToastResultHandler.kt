package app.mods

import android.app.Activity
import android.widget.Toast
import com.lorvidor.banbanmod.R

internal class ToastResultHandler(
    private val callback: (Boolean) -> Unit,
    private val activity: Activity
) : (Boolean) -> Unit {
    /**
     * Forwards the result before toasting, so callback runs even when a toast follows.
     */
    override fun invoke(success: Boolean) {
        callback(success)
        if (!success) {
            Toast.makeText(activity, R.string.file_move_failed, Toast.LENGTH_SHORT).show()
        }
    }
}
