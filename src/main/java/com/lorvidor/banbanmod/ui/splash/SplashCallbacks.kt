/*
 * Both ways out of the splash, the countdown and the open ad, end in openMain, which starts
 * MainActivity and finishes the splash.
 */
package com.lorvidor.banbanmod.ui.splash

import android.content.Intent
import android.os.CountDownTimer
import app.ad.common.InterOpenAdType
import com.lorvidor.banbanmod.ui.main.MainActivity

/** Opens MainActivity and finishes the splash, once. */
private fun openMain(activity: SplashActivity) {
    // Whichever path runs second finds the splash finishing and returns, so Main is not started
    // twice.
    if (activity.isFinishing) return
    activity.startActivity(Intent(activity, MainActivity::class.java))
    activity.finish()
}

/** When the countdown ends, Main opens. */
class SplashCountDownTimer(private val activity: SplashActivity, millis: Long) : CountDownTimer(millis, 1000L) {
    override fun onTick(millisUntilFinished: Long) {}

    override fun onFinish() = openMain(activity)
}

/** The open ad loaded: show it, then Main opens. */
class FullScreenAdCallback(private val activity: SplashActivity) : (Boolean) -> Unit {
    override fun invoke(loaded: Boolean) {
        // A failed load or a finishing splash does nothing here, leaving the countdown to open
        // Main.
        if (loaded && !activity.isFinishing) {
            InterOpenAdType.show(activity, "inter_open", true) { openMain(activity) }
        }
    }
}
