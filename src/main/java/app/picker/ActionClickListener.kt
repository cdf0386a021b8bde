/*
 * Handles a click in MoreActivity by the action code fixed at construction: ACTION_BACK closes the
 * activity, and any other code shows the "inter_more_start" interstitial and then runs
 * MoreActivity.AfterAdAction.
 */
package app.picker

import android.view.View
import com.lorvidor.banbanmod.ui.more.MoreActivity
import app.ad.common.InterstitialController

class ActionClickListener(activity: MoreActivity, action: Int) : View.OnClickListener {
    private val activity: MoreActivity
    private val action: Int

    init {
        this.activity = activity
        this.action = action
    }

    override
    fun onClick(view: View) {
        when (action) {
            ACTION_BACK -> activity.finish()
            else -> InterstitialController.show(activity, "inter_more_start", true, MoreActivity.AfterAdAction)
        }
    }

    companion object {
        const val ACTION_BACK: Int = 0
    }
}
