/*
 * Lists other apps from AppPickerAdapter, and tapping one opens its store page. The back and start
 * buttons pass their clicks to ActionClickListener with two different actions. createBinding
 * builds the binding from views found by id, and init wires those views.
 */
package com.lorvidor.banbanmod.ui.more

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.picker.ActionClickListener
import app.picker.AppPickerAdapter
import com.blankj.utilcode.util.ActivityUtils
import com.lorvidor.banbanmod.R
import com.lorvidor.banbanmod.base.BaseVBActivity
import com.lorvidor.banbanmod.ui.list.ListActivity
import databinding.ActivityMoreBinding

/** The other apps (each opens its store page), back, and the start action. */
class MoreActivity : BaseVBActivity<ActivityMoreBinding>() {

    override fun createBinding(): ActivityMoreBinding {
        // Inflated with no parent, so the root gets no layout params from a container.
        val view = layoutInflater.inflate(R.layout.activity_more, null, false) as ConstraintLayout
        return ActivityMoreBinding(view, view.findViewById(R.id.iv_back), view.findViewById(R.id.rv_list), view.findViewById(R.id.tv_start))
    }

    override fun init() {
        vb.ivBack.setOnClickListener(ActionClickListener(this, ActionClickListener.ACTION_BACK))
        vb.tvStart.setOnClickListener(ActionClickListener(this, 1))
        val adapter = AppPickerAdapter()
        vb.rvList.layoutManager = LinearLayoutManager(this)
        vb.rvList.adapter = adapter
        adapter.setList(adapter.icons.toList())
        // position indexes packageNames, so that array must line up with the icons list shown.
        adapter.setOnItemClickListener { _, _, position -> openStorePage(adapter.packageNames[position]) }
    }

    private fun openStorePage(packageName: String) {
        // Tries the store app's market link first; if no activity handles it, the web link is
        // tried, and if neither works nothing happens.
        for (uri in listOf("market://details?id=$packageName", "https://play.google.com/store/apps/details?id=$packageName")) {
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
                return
            } catch (e: ActivityNotFoundException) {
            }
        }
    }

    /** After the start interstitial: the mod list. */
    object AfterAdAction : (Boolean) -> Unit {
        /**
         * The result is ignored: the list opens whether or not the ad showed.
         */
        override fun invoke(result: Boolean) {
            ActivityUtils.startActivity(ListActivity::class.java)
        }
    }
}
