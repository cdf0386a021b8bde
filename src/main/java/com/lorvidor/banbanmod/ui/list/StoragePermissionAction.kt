/*
 * Copies a mod archive from the assets mods folder to the path that ModInstaller.buildFilesPath
 * gives, then installs it and launches the game. It is a Boolean callback, and invoke runs the
 * copy inside the callback of DetailActivity.requestPermission. The saved file's name is kept in
 * the activity's pendingFileName, which onActivityResult there also reads.
 */
package com.lorvidor.banbanmod.ui.list

import android.util.Log
import android.widget.Toast
import app.mods.GameLauncher
import app.mods.ModInstaller
import com.blankj.utilcode.util.FileUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

// 存储权限处理
internal class StoragePermissionAction(
    private val activity: DetailActivity,
    private val fileName: String
) : (Boolean) -> Unit {

    private val assetDir = "mods"

    override fun invoke(isGranted: Boolean) {
        // 无论权限结果如何都继续复制资源
        activity.requestPermission { _ ->
            val assetPath = assetDir + "/" + fileName
            // 保存结果处理
            val onSaved: (String) -> Unit = { zipPath ->
                if (zipPath.isNotEmpty()) {
                    // An empty path means failure; otherwise only the file name is kept, not its
                    // folder.
                    val currentFile = File(zipPath)
                    activity.pendingFileName = currentFile.name
                    Log.d("saveAssetToLocal", "fileName: ${activity.pendingFileName}")
                    ModInstaller.installMod(
                        activity,
                        activity.pendingFileName
                    ) { _ -> GameLauncher.launchGame(activity) }
                } else {
                    Toast.makeText(activity, "Save failed", Toast.LENGTH_LONG).show()
                }
            }
            // 检查资源是否已保存到本地
            val file = File(ModInstaller.buildFilesPath(assetPath.split("/")[1]))
            // split("/")[1] turns mods/castle.zip back into castle.zip, and a file already at that
            // path is installed without copying again.
            if (file.exists()) {
                onSaved(file.absolutePath)
            } else {
                try {
                    // Both streams are closed on every path, an IO error included.
                    activity.assets.open(assetPath).use { inputStream ->
                        val fileSize = inputStream.available()
                        // 写入前准备目标文件
                        FileUtils.createOrExistsFile(file)
                        FileOutputStream(file).use { outputStream ->
                            val buffer = ByteArray(1024)
                            var totalBytesRead: Long = 0
                            while (true) {
                                val bytesRead = inputStream.read(buffer)
                                if (bytesRead == -1) {
                                    break
                                }
                                // Only bytesRead bytes are written, since the last read usually
                                // fills the buffer only in part.
                                outputStream.write(buffer, 0, bytesRead)
                                totalBytesRead += bytesRead
                                // Progress compares bytes written with the available() count read
                                // before the loop. With 2048 available, the two 1024-byte reads
                                // give 50 and then 100. onSaved therefore runs inside the loop,
                                // before flush and before the streams close.
                                val progress = (totalBytesRead * 1.0f / fileSize * 100).toInt()
                                // 同步保存完成
                                if (progress == 100) {
                                    if (file.exists()) {
                                        onSaved(file.absolutePath)
                                    } else {
                                        onSaved("")
                                    }
                                }
                            }
                            outputStream.flush()
                        }
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                    // A partial copy is removed, so the next attempt copies again instead of
                    // taking it as saved. Any IO failure reports an empty path, which shows the
                    // Save failed toast.
                    file.delete()
                    onSaved("")
                }
            }
        }
    }
}
