/*
 * Plain holders for each screen's root and views. The caller inflates a layout, looks up each view
 * and passes them in, as MoreActivity.createBinding does, and getRoot returns the root.
 */
package databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.lorvidor.banbanmod.widget.ProgressBarView

/** Views of activity_splash. */
class ActivitySplashBinding(private val rootView: ConstraintLayout, val progressBar: ProgressBarView) : ViewBinding {
    /**
     * Returns the root exactly as passed, typed as ConstraintLayout so callers need no cast.
     */
    override fun getRoot(): ConstraintLayout = rootView
}

/** Views of activity_main. */
class ActivityMainBinding(
    private val rootView: ConstraintLayout,
    val flAd: FrameLayout,
    val tv1: TextView,
    val tv2: TextView,
    val tv3: TextView,
    val tv4: TextView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}

/** Views of activity_list. */
class ActivityListBinding(
    private val rootView: ConstraintLayout,
    val flAd: FrameLayout,
    val statusBar: View,
    val tabLayout: TabLayout,
    val viewPager: ViewPager2
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}

/** Views of activity_detail. */
class ActivityDetailBinding(
    private val rootView: ConstraintLayout,
    val flNative: FrameLayout,
    val ivBack: ImageView,
    val ivDownload: ImageView,
    val ivImage: ImageView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}

/** Views of activity_more. */
class ActivityMoreBinding(
    private val rootView: ConstraintLayout,
    val ivBack: ImageView,
    val rvList: RecyclerView,
    val tvStart: TextView
) : ViewBinding {
    /**
     * ivBack, rvList and tvStart are the views MoreActivity wires to the back action, the app list
     * and the start action.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
