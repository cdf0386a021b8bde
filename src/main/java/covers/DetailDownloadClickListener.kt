/*
 * Logs a DetailPageClick event on every click. It then asks InterstitialController to show the
 * inter_download placement for the detail activity, passing a StoragePermissionAction built for
 * the clicked asset.
 */
package covers

import app.ad.common.InterstitialController
import android.view.View
import com.lorvidor.banbanmod.ui.list.DetailActivity
import com.lorvidor.banbanmod.ui.list.StoragePermissionAction
import util.AppLog

class DetailDownloadClickListener(val detailActivity: DetailActivity, val assetName: String) : View.OnClickListener {
    override fun onClick(view: View) {
        AppLog.logEvent("DetailPageClick", null)
        InterstitialController.show(detailActivity, "inter_download", true, StoragePermissionAction(detailActivity, assetName))
    }
}
