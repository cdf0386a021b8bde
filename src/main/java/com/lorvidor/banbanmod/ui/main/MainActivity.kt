/*
 * Runs the main screen, where four text buttons each log a "MainPageClick" event with their own
 * source tag and then go through an interstitial before opening another screen. The first three
 * open ListActivity and the fourth opens MoreActivity. createBinding builds the view binding by
 * hand and fails on the first missing view, and init wires the clicks. onStart lays the content
 * behind a transparent status bar, and each onResume shows a native ad in the fl_ad frame.
 */
package com.lorvidor.banbanmod.ui.main

import databinding.ActivityMainBinding
import util.AppLog
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.lorvidor.banbanmod.R
import com.lorvidor.banbanmod.base.BaseVBActivity
import com.lorvidor.banbanmod.ui.list.ListActivity
import com.lorvidor.banbanmod.ui.more.MoreActivity
import com.blankj.utilcode.util.ActivityUtils
import app.ad.common.InterstitialController
import app.ad.common.IgnoreNativeShowCallback
import app.ad.common.NativeAdSingleton

class MainActivity : BaseVBActivity<ActivityMainBinding>() {

    override fun createBinding(): ActivityMainBinding {
        val view = layoutInflater.inflate(R.layout.activity_main, null, false)
        // Lookups run in layout order and id is updated before each one, so the thrown message
        // names the first view not found; for example it names tv_3 when tv_1 and tv_2 exist.
        var id = R.id.fl_ad
        val flAd = ViewBindings.findChildViewById<FrameLayout>(view, R.id.fl_ad)
        if (flAd != null) {
            id = R.id.tv_1
            val tv1 = ViewBindings.findChildViewById<TextView>(view, R.id.tv_1)
            if (tv1 != null) {
                id = R.id.tv_2
                val tv2 = ViewBindings.findChildViewById<TextView>(view, R.id.tv_2)
                if (tv2 != null) {
                    id = R.id.tv_3
                    val tv3 = ViewBindings.findChildViewById<TextView>(view, R.id.tv_3)
                    if (tv3 != null) {
                        id = R.id.tv_4
                        val tv4 = ViewBindings.findChildViewById<TextView>(view, R.id.tv_4)
                        if (tv4 != null) {
                            // The root is cast to ConstraintLayout, so a different root type in
                            // activity_main fails here with a cast error.
                            return ActivityMainBinding(view as ConstraintLayout, flAd, tv1, tv2, tv3, tv4)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun init() {
        AppLog.logPageView("MainPageView")
        binding.tv1.setOnClickListener {
            trackClick("main1")
            InterstitialController.show(
                this@MainActivity,
                "inter_maiin_start",
                true,
                OpenListAction
            )
        }
        binding.tv2.setOnClickListener {
            trackClick("main2")
            InterstitialController.show(
                this@MainActivity,
                "inter_maiin_start",
                true,
                OpenListAction
            )
        }
        binding.tv3.setOnClickListener {
            trackClick("main3")
            InterstitialController.show(
                this@MainActivity,
                "inter_maiin_start",
                true,
                OpenListAction
            )
        }
        binding.tv4.setOnClickListener {
            trackClick("main4")
            InterstitialController.show(
                this@MainActivity,
                "inter_maiin_start",
                true,
                OpenMoreAction
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not only the first, so coming back from ListActivity or
        // MoreActivity calls show again for the same frame.
        NativeAdSingleton.show(
            "native_main",
            binding.flAd,
            R.layout.view_native_ad_small,
            IgnoreNativeShowCallback(27)
        )
    }

    override fun onStart() {
        super.onStart()
        val window = window
        val decorView = window.decorView
        // These flags let the layout extend under the status bar, and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the transparent status bar color set below take
        // effect.
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
    }

    /**
     * Ignores the Boolean passed in by the interstitial controller and opens ListActivity in every
     * case; OpenMoreAction does the same for MoreActivity.
     */
    object OpenListAction : (Boolean) -> Unit {

        override fun invoke(result: Boolean) {
            ActivityUtils.startActivity(ListActivity::class.java)
        }
    }

    object OpenMoreAction : (Boolean) -> Unit {

        override fun invoke(result: Boolean) {
            ActivityUtils.startActivity(MoreActivity::class.java)
        }
    }

    companion object {

        /**
         * All four buttons share this method, and the keyword goes into the "from_source"
         * parameter so their clicks can be told apart in the logged events.
         */
        @JvmStatic
        fun trackClick(keyword: String) {
            val bundle = Bundle()
            bundle.putString("from_source", keyword)
            AppLog.logEvent("MainPageClick", bundle)
        }
    }
}
