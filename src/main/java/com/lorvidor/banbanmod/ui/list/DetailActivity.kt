/*
 * Shows one cover from the app assets above a native ad slot, and ties the download button to an
 * archive in the assets mods folder whose name contains the cover's stem. StoragePermissionAction,
 * which takes this activity, saves that archive's name in pendingFileName and installs it. When a
 * picker result comes back to onActivityResult, the read grant is persisted and its URI is stored
 * in ModInstaller.urlPermission. The pending archive is then installed and the game launched.
 */
package com.lorvidor.banbanmod.ui.list

import util.AppLog
import app.ad.common.IgnoreNativeShowCallback
import app.ad.common.NativeAdSingleton
import android.content.Intent
import android.graphics.Color
import android.os.Environment
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.lorvidor.banbanmod.App
import com.lorvidor.banbanmod.R
import com.lorvidor.banbanmod.base.BaseVBActivity
import covers.DetailDownloadClickListener
import databinding.ActivityDetailBinding
import app.mods.AssetImageLoader
import app.mods.GameLauncher
import app.mods.ModInstaller
import java.io.File

class DetailActivity : BaseVBActivity<ActivityDetailBinding>() {
    companion object {
        const val DEFAULT_FLAG = 0
    }

    private val resId by lazy { intent?.getIntExtra("res_id", DEFAULT_FLAG) }
    private val createdAt: Long = System.currentTimeMillis()
    /**
     * Name, not path, of the archive last saved by StoragePermissionAction; onActivityResult
     * installs only when it is not blank.
     */
    var pendingFileName: String = ""

    // 外部图片目录 + 包名 + 时间戳 构成的输出路径
    private val destPath = (if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)?.absolutePath ?: ""
    } else {
        ""
    }) + File.separator + App.instance.packageName +
            File.separator + createdAt

    /**
     * Required views are checked in order, and id holds the one being checked, so the exception
     * names the first missing view; card_view is required even though the binding does not keep
     * it.
     */
    override fun createBinding(): ActivityDetailBinding {
        // 手动绑定布局中的视图
        val view = layoutInflater.inflate(R.layout.activity_detail, null, false)
        var id = R.id.card_view
        if (ViewBindings.findChildViewById<CardView>(view, R.id.card_view) != null) {
            id = R.id.fl_native
            val flNative = ViewBindings.findChildViewById<FrameLayout>(view, R.id.fl_native)
            if (flNative != null) {
                id = R.id.iv_back
                val ivBack = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_back)
                if (ivBack != null) {
                    id = R.id.iv_download
                    val ivDownload = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_download)
                    if (ivDownload != null) {
                        id = R.id.iv_image
                        val ivImage = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_image)
                        if (ivImage != null) {
                            return ActivityDetailBinding(
                                view as ConstraintLayout,
                                flNative,
                                ivBack,
                                ivDownload,
                                ivImage
                            )
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun init() {
        AppLog.logPageView("DetailPageView")
        val coverName = intent.getStringExtra("cover_name") ?: ""
        // Example: cover_name castle.webp gives the stem castle; a name without .webp is used as
        // is.
        val coverStem = if (coverName.contains(".webp")) {
            coverName.replace(".webp", "")
        } else {
            coverName
        }
        val assetList = App.instance.resources.assets.list("mods")
        var fileName = ""

        if (assetList != null) {
            // Takes a name that contains the stem but is not its .webp cover, and the last match
            // listed wins: castle.webp and castle.zip give castle.zip. An empty cover_name matches
            // every name without .webp.
            for (name in assetList) {
                if (name.contains(coverStem) && !name.contains("$coverStem.webp")) {
                    fileName = name
                }
            }
        }
        val bitmap = AssetImageLoader.loadAssetBitmap(this, coverName)
        bitmap?.let { vb.ivImage.setImageBitmap(it) }
        vb.ivBack.setOnClickListener {
            finish()
        }
        // The listener gets the matched archive name, which stays empty when no asset matched.
        vb.ivDownload.setOnClickListener(
            DetailDownloadClickListener(
                this@DetailActivity,
                fileName
            )
        )
    }

    /**
     * Handles a picker result for any requestCode. It goes on only when the returned URI passes
     * ModInstaller.isScopedStoragePath and an archive is pending; a null Intent, another path or a
     * blank pendingFileName all show the failure toast.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null && ModInstaller.isScopedStoragePath(
                this@DetailActivity,
                data.data.toString()
            ) &&
            pendingFileName.isNotBlank()
        ) {
            // 授权成功
            grantUriPermission(packageName, data.data, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // Persisting the grant keeps read access to the chosen URI across process restarts;
            // its string goes to ModInstaller.urlPermission before the install.
            contentResolver.takePersistableUriPermission(
                data.data!!,
                Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
            val uriPermission: String = data.data.toString()
            ModInstaller.urlPermission = uriPermission
            Log.d(
                "DetailActivity",
                "urlPermission: " + ModInstaller.urlPermission
            )
            // The archive is installed by its name from pendingFileName, and the game is launched
            // from the completion callback, whatever value that callback passes.
            ModInstaller.installMod(this@DetailActivity, pendingFileName) { _ ->
                GameLauncher.launchGame(
                    this@DetailActivity
                )
            }
        } else {
            // 授权失败
            Toast.makeText(this, R.string.grante_failed_ok, Toast.LENGTH_LONG)
                .show()
        }
    }

    private fun loadAd() {
        NativeAdSingleton
            .show("native_detail", vb.flNative, R.layout.dialog_native_ad,
                IgnoreNativeShowCallback(25)
            )
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the ad in flNative is requested again each time the page comes
        // back to the foreground.
        loadAd()
    }

    override fun onStart() {
        super.onStart()
        // 设置全屏标志
        val decorView = window.decorView
        val uiOptions = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        decorView.systemUiVisibility = uiOptions

        // 设置状态栏颜色透明
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // The transparent color is applied only because FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS was
        // added just above.
        window.statusBarColor = Color.TRANSPARENT
    }
}
