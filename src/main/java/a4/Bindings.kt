package a4

import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.lorvidor.banbanmod.widget.ProgressBarView

/** Views of activity_splash. */
class ActivitySplashBinding(private val rootView: ConstraintLayout, val progressBar: ProgressBarView) : ViewBinding {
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
