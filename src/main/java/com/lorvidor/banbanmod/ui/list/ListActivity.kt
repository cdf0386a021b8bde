/*
 * Hosts a tab strip and a ViewPager2 whose pages come from TabPagerAdapter, with a native ad in
 * flAd and a placeholder view sized to the status bar. createBinding builds the binding by hand,
 * and init wires the adapter and the tabs. onResume shows the ad again each time. onStart makes
 * the window draw under a transparent status bar and pushes the content down by the placeholder's
 * height.
 */
package com.lorvidor.banbanmod.ui.list

import util.AppLog
import app.ad.common.IgnoreNativeShowCallback
import app.ad.common.NativeAdSingleton
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lorvidor.banbanmod.R
import com.lorvidor.banbanmod.base.BaseVBActivity
import covers.TabPagerAdapter
import databinding.ActivityListBinding
import com.blankj.utilcode.util.Utils
import com.lorvidor.banbanmod.AppCallbacks

class ListActivity : BaseVBActivity<ActivityListBinding>() {
    companion object {
        const val DEFAULT_TAB = 0
    }

    /**
     * Each required view is looked up in order, and id tracks the current one, so a missing view
     * is reported by its own resource name.
     */
    override fun createBinding(): ActivityListBinding {
        // 手动绑定布局中的视图
        val view = layoutInflater.inflate(R.layout.activity_list, null, false)
        var id = R.id.fl_ad
        val flAd = ViewBindings.findChildViewById<FrameLayout>(view, R.id.fl_ad)
        if (flAd != null) {
            id = R.id.status_bar
            val statusBar = ViewBindings.findChildViewById<View>(view, R.id.status_bar)
            if (statusBar != null) {
                id = R.id.tab_layout
                val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, R.id.tab_layout)
                if (tabLayout != null) {
                    id = R.id.view_pager
                    val viewPager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.view_pager)
                    if (viewPager != null) {
                        return ActivityListBinding(
                            view as ConstraintLayout,
                            flAd,
                            statusBar,
                            tabLayout,
                            viewPager
                        )
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Inflates item_tab without a parent and puts title in its tv_text; a layout lacking tv_text
     * makes this throw.
     */
    fun createTabView(title: String): View {
        val cardView: View = LayoutInflater.from(this).inflate(R.layout.item_tab, null)
        cardView.findViewById<TextView>(R.id.tv_text).text = title
        return cardView
    }

    private fun loadAd() {
        NativeAdSingleton
            .show(
                "native_list", vb.flAd, R.layout.guide_native_ad,
                IgnoreNativeShowCallback(26)
            )
    }

    override fun init() {
        AppLog.logPageView("StartPageView")
        // The adapter must be set before attach, since TabLayoutMediator.attach throws when the
        // ViewPager2 has no adapter.
        vb.viewPager?.setAdapter(TabPagerAdapter(this@ListActivity))
        TabLayoutMediator(
            vb.tabLayout,
            vb.viewPager,
            AppCallbacks(this, 26)
        )
            .attach()
    }

    override fun onResume() {
        super.onResume()
        loadAd()
    }

    override fun onStart() {
        super.onStart()
        // 设置全屏标志
        val decorView = getWindow().decorView
        val uiOptions = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        decorView.systemUiVisibility = uiOptions

        // 设置状态栏颜色透明
        getWindow()
            .addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        getWindow().statusBarColor = Color.TRANSPARENT

        // 状态栏占位视图高度
        val params = vb.statusBar.getLayoutParams()
        val appResources = Utils.getApp().resources
        val statusBarHeight = appResources.getDimensionPixelSize(
            appResources.getIdentifier("status_bar_height", "dimen", "android")
        )
        params.height = statusBarHeight
    }
}
