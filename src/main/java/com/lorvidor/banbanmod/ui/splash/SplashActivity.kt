/*
 * Shows a splash screen whose progress bar is sized to fill over eight seconds while ads load in
 * the background. init sets up and starts the bar's animator, then starts a ProgressRunner and a
 * SplashCountDownTimer with the same duration. It then begins loading an open interstitial, a
 * regular interstitial, native ads and an open ad. The timer is kept in a field so that onDestroy
 * can cancel it.
 */
package com.lorvidor.banbanmod.ui.splash

import databinding.ActivitySplashBinding
import util.AppLog
import android.animation.ValueAnimator
import android.os.CountDownTimer
import android.provider.Settings
import android.view.KeyEvent
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.lorvidor.banbanmod.R
import com.lorvidor.banbanmod.base.BaseVBActivity
import com.lorvidor.banbanmod.widget.ProgressBarView
import ads.max.SdkHolder
import app.ad.common.IgnoreBooleanCallback
import ad.sdk.AdManager
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.ad.common.AdmobOpenAdType
import app.ad.common.BaseNative
import app.ad.common.InterOpenAdType
import app.ad.common.InterstitialController
import app.ad.common.LoopLoadCoroutine
import app.ad.common.NativeAdSingleton
import com.lorvidor.banbanmod.widget.ProgressUpdateListener

class SplashActivity : BaseVBActivity<ActivitySplashBinding>() {
    private var timer: CountDownTimer? = null
    private val duration = 8000L // Set the duration of progress in milliseconds

    override fun createBinding(): ActivitySplashBinding {
        val view = layoutInflater.inflate(R.layout.activity_splash, null, false)
        val progressBar = ViewBindings.findChildViewById<ProgressBarView>(view, R.id.progress_bar)
        if (progressBar == null) {
            val resourceName = view.resources.getResourceName(R.id.progress_bar)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        return ActivitySplashBinding(view as ConstraintLayout, progressBar)
    }

    override fun init() {
        AppLog.logPageView("SplashPageView")
        val window = getWindow()
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // The duration must be set on the view before the animator and ProgressRunner read
        // progressBar.duration; otherwise they would use the view's default of 5000 ms.
        binding.progressBar.duration = duration
        val progressBar = binding.progressBar
        val start = progressBar.startOffset
        val end = progressBar.lineEnd
        // Both ends are pixel positions taken from the view's attributes.
        progressBar.animator = ValueAnimator.ofFloat(start, end)
        AppLog.d("valueAnimator start $start; end $end")
        // Held in a Ref so that ProgressRunner receives the same duration scale read here; the Ref
        // stays at 0 until the setting has been read.
        val scale = Ref.FloatRef()
        val animator = progressBar.animator
        if (animator != null) {
            var durationScale = 1.0f
            try {
                // Reads the system animator duration scale; if the lookup throws, the scale stays
                // at 1.0.
                durationScale = Settings.Global.getFloat(
                    progressBar.context.contentResolver,
                    "animator_duration_scale",
                    1.0f
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            scale.element = durationScale
            // With system animations turned off the animator is not started
            if (durationScale != 0.0f) {
                // ValueAnimator multiplies its duration by this same system scale, so dividing
                // first keeps the real run time at 8000 ms: with a scale of 0.5 the set duration
                // is 16000 ms, which plays in 8000.
                animator.setDuration((progressBar.duration / durationScale).toLong())
                animator.interpolator = LinearInterpolator()
                animator.addUpdateListener(ProgressUpdateListener(progressBar, 2))
                animator.start()
            }
        }
        ProgressRunner(progressBar, IgnoreBooleanCallback, scale, progressBar.duration).start()
        timer = SplashCountDownTimer(this, duration).start()
        InterOpenAdType.load(this, FullScreenAdCallback(this))
        InterstitialController.load(this, IgnoreBooleanCallback)

        loadAndShowBannerAds()
        AdmobOpenAdType.load(this, IgnoreBooleanCallback)
    }

    private fun loadAndShowBannerAds() {
        val baseNative: BaseNative = NativeAdSingleton
        // When SdkHolder.enabled is false, native loading is retried by a loop tied to this
        // activity's lifecycle; otherwise a single load is made.
        if (!SdkHolder.enabled) {
            lifecycleScope.launch { LoopLoadCoroutine(baseNative, this@SplashActivity, IgnoreBooleanCallback).loopLoad() }
        } else {
            baseNative.load(this, false, IgnoreBooleanCallback)
        }
        if (!AdManager.initFailed) {
            // The wait runs in this activity's lifecycle scope, so it ends with the splash
            // screen.
            baseNative.loadWithConfig(this)
        } else {
            // If AdManager failed to initialise, the native ad is loaded with
            // AdManager.initFallback and no callback instead of by config.
            baseNative.load(this, AdManager.initFallback, null)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops the countdown's pending callbacks once the activity is gone; clearing
        // the field drops the reference.
        timer?.cancel()
        timer = null
    }

    override
    fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // For the back key's down event this returns false without calling the superclass, so
        // Activity's own back handling is not started from here; all other keys go to the
        // superclass.
        return if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            false
        } else super.onKeyDown(keyCode, event)
    }
}
