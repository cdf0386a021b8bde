/*
 * Finds which of two known game packages is installed, opens its store listing, or starts the
 * game. findInstalledGame returns the detected package name or an empty string. launchGame and the
 * mod installer use that result to decide between launching, installing and sending the user to
 * the store. The store page is tried first through the market: scheme and then over https.
 */
package app.mods

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Log
import android.widget.Toast
import com.lorvidor.banbanmod.R
import com.lorvidor.banbanmod.ui.list.DetailActivity

internal object GameLauncher {

    fun isAppInstalled(context: Context, packageName: String): Boolean {
        var installed = false
        try {
            val packageManager = context.packageManager
            try {
                packageManager.getInstalledApplications(0)
                // getPackageInfo throws NameNotFoundException for a package that is not installed,
                // which leaves installed false.
                packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
                installed = true
            } catch (e: PackageManager.NameNotFoundException) {
                Log.d("checkAppInDevice:", "$packageName $e")
            }
            Log.d("checkAppInDevice:", "$packageName $installed")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return installed
    }

    /**
     * The first package is checked first, so it wins when both are installed. When neither is
     * present, the result is "".
     */
    fun findInstalledGame(context: Context): String = when {
        isAppInstalled(context, "com.studio27.MelonPlayground") -> "com.studio27.MelonPlayground"
        isAppInstalled(context, "com.TwentySeven.MelonPlayground") -> "com.TwentySeven.MelonPlayground"
        else -> ""
    }

    fun openStorePage(context: Context) {
        var intent = Intent("android.intent.action.VIEW").apply {
            data = Uri.parse("market://details?id=com.studio27.MelonPlayground")
        }
        // The market: link is used only if some activity can handle it. Otherwise the web link is
        // tried, and if that cannot be handled either, nothing happens.
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
            return
        }
        intent = Intent("android.intent.action.VIEW").apply {
            data = Uri.parse("https://play.google.com/store/apps/details?id=com.studio27.MelonPlayground")
        }
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        }
    }

    fun launchGame(context: DetailActivity) {
        val game = findInstalledGame(context)
        // With no game installed, the user is sent to the store page and told the game was not
        // detected.
        if (game.isBlank()) {
            openStorePage(context)
            Toast.makeText(context, R.string.melonal_is_not_detected, Toast.LENGTH_LONG).show()
            return
        }
        try {
            // The detected package is launched; with no launch intent it falls back to the store link.
            val launchIntent = context.packageManager.getLaunchIntentForPackage(game)
                ?: Intent("android.intent.action.VIEW").apply {
                    data = Uri.parse("market://details?id=com.studio27.MelonPlayground")
                }
            // NEW_TASK makes the game start in its own task rather than on top of this app's
            // stack.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(launchIntent)
        } catch (e: ActivityNotFoundException) {
            openStorePage(context)
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(context, R.string.launch_failed, Toast.LENGTH_LONG).show()
        }
    }
}
