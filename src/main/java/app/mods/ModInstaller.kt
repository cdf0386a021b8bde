/*
 * Installs a mod file from the app's files directory into the detected game's files folder,
 * putting saves in Saves and everything else in Mods. installMod first builds the list of files to
 * copy. A .zip archive is extracted, or its already extracted folder is reused, while a .melmod or
 * .melsave file is used directly. On API 29 and later, copying goes through a document tree whose
 * URI is kept in urlPermission. If that grant does not match the game, a folder picker is opened
 * instead. On older versions, files are copied with java.io. Per-file results go into shared
 * counting callbacks wrapped by ToastResultCallback.
 */
package app.mods

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.storage.StorageManager
import android.provider.DocumentsContract
import android.util.Log
import android.webkit.MimeTypeMap
import android.widget.Toast
import androidx.documentfile.provider.DocumentFile
import com.lorvidor.banbanmod.R
import java.io.File
import java.io.IOException
import java.util.zip.ZipFile
import kotlin.jvm.internal.Ref
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.Utils
import kv.KvSetting
import util.ZipHelper

internal object ModInstaller {

    /**
     * The document tree URI the user granted, read and written through KvSetting under
     * "url_permission" with "" as its default.
     */
    var urlPermission: String by KvSetting("url_permission", "")

    /**
     * Compares against the URL-encoded form of the game folder. For example, a tree URI ending
     * "Android%2Fdata%2Fcom.studio27.MelonPlayground%2Ffiles" matches when that package is
     * installed.
     */
    fun isScopedStoragePath(context: Context, path: String): Boolean {
        Log.d("TAG", path)
        val gamePackage = GameLauncher.findInstalledGame(context)
        return path.endsWith("${gamePackage}%2Ffiles")
    }

    /**
     * For example, "car.melmod" becomes "<filesDir>/car.melmod". A null filesDir gives a path that
     * starts with the separator.
     */
    fun buildFilesPath(fileName: String): String {
        val filesDir = Utils.getApp().filesDir
        return "${filesDir?.absolutePath ?: ""}${File.separator}$fileName"
    }

    fun installMod(context: Activity, fileName: String, callback: (Boolean) -> Unit) {
        // Without an installed game, nothing is copied: the store opens and the callback receives
        // false.
        if (GameLauncher.findInstalledGame(context).isBlank()) {
            GameLauncher.openStorePage(context)
            Toast.makeText(context, R.string.melonal_is_not_detected, Toast.LENGTH_SHORT).show()
            callback(false)
            return
        }

        val fileList = ArrayList<File>()

        if (fileName.endsWith(".zip")) {
            // Every ".zip" in the name is removed, so "pack.zip" gives the folder name "pack".
            val folderName = fileName.replace(".zip", "")
            val folderPath = buildFilesPath(folderName)

            // A folder left by an earlier extraction is reused instead of unzipping again.
            if (File(folderPath).exists() && File(folderPath).isDirectory) {
                var files = File(folderPath).listFiles()
                // An archive that holds a single top-level folder is unwrapped. For example,
                // pack/pack/a.melmod yields the contents of the inner pack folder.
                if (files.size == 1 && files[0].isDirectory) {
                    files = files[0].listFiles()
                }
                fileList.addAll(files.asList())
            } else {
                val zipFile = FileUtils.getFileByPath(buildFilesPath(fileName))
                val destDir = FileUtils.getFileByPath(folderPath)
                val unzipResult: ArrayList<File>?
                if (zipFile != null && destDir != null) {
                    val unzipped = ArrayList<File>()
                    // No keyword: every entry gets extracted
                    val keyword: String? = null
                    val zip = ZipFile(zipFile)
                    val entries = zip.entries()
                    try {
                        // With keyword null, isSpace is true, so this first loop extracts every
                        // entry.
                        if (StringUtils.isSpace(keyword)) {
                            while (entries.hasMoreElements()) {
                                val entry = entries.nextElement()
                                val entryName = entry.name.replace("\\", "/")
                                // Skip entries that would escape the target directory
                                if (entryName.contains("../")) {
                                    Log.e("ZipUtils", "entryName: $entryName is dangerous!")
                                    continue
                                }
                                // A false result from ZipHelper.unzipChildFile ends the loop.
                                // Files already extracted stay in unzipped.
                                if (!ZipHelper.unzipChildFile(destDir, unzipped, zip, entry, entryName)) {
                                    break
                                }
                            }
                        } else {
                            while (entries.hasMoreElements()) {
                                val entry = entries.nextElement()
                                val entryName = entry.name.replace("\\", "/")
                                if (entryName.contains("../")) {
                                    Log.e("ZipUtils", "entryName: $entryName is dangerous!")
                                    continue
                                }
                                if (entryName.contains(keyword!!) &&
                                    !ZipHelper.unzipChildFile(destDir, unzipped, zip, entry, entryName)
                                ) {
                                    break
                                }
                            }
                        }
                    } finally {
                        // The archive is closed even if extraction throws.
                        zip.close()
                    }
                    unzipResult = unzipped
                } else {
                    unzipResult = null
                }
                fileList.addAll(unzipResult!!)
            }
        } else if (fileName.endsWith(".melmod") || fileName.endsWith(".melsave")) {
            val filePath = buildFilesPath(fileName)
            fileList.add(File(filePath))
        } else {
            // Any other extension reports failure before anything is copied.
            callback(false)
            Toast.makeText(context, R.string.unable_to_recognize_mod_file, Toast.LENGTH_SHORT).show()
            return
        }

        if (Build.VERSION.SDK_INT >= 29) {
            val resultCallback = ToastResultCallback(callback, context)
            // The stored grant points at this game's files folder, so each file is written
            // straight into the tree.
            if (isScopedStoragePath(context, urlPermission)) {
                try {
                    val treeUri = Uri.parse(urlPermission)
                    // Turns the granted tree URI into a document URI for the tree root, which
                    // DocumentFile can then browse.
                    val documentUri = DocumentsContract.buildDocumentUriUsingTree(
                        treeUri,
                        DocumentsContract.getTreeDocumentId(treeUri)
                    )
                    val rootFolder = DocumentFile.fromTreeUri(context, documentUri)

                    // One counter is shared by all copies, so the success toast and callback fire
                    // once, after the last file reports.
                    val counter = Ref.IntRef()
                    val completionCallback = CopyCompletionCallback(
                        counter,
                        fileList,
                        context,
                        resultCallback
                    )

                    for (file in fileList) {
                        copyToDocumentTree(context, rootFolder, file, completionCallback)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Toast.makeText(context, context.getString(R.string.move_failed) + e.message, Toast.LENGTH_SHORT).show()
                    // A failure while setting up the tree is reported to the caller as false.
                    resultCallback(false)
                }
            } else {
                // No usable grant exists, so the user is asked to pick the game folder. Only the
                // first file's path goes into the "PATH" extra, and the callback is not invoked in
                // this branch.
                val sourcePath = fileList[0].path
                // For example, with MelonPlayground installed this is
                // "Android%2Fdata%2Fcom.studio27.MelonPlayground%2Ffiles%2F".
                val initialSubPath = "Android%2Fdata%2F${GameLauncher.findInstalledGame(context)}%2Ffiles%2F"
                val storageManager = context.getSystemService(Context.STORAGE_SERVICE) as StorageManager

                if (Build.VERSION.SDK_INT >= 29) {
                    val pickerIntent = storageManager.primaryStorageVolume.createOpenDocumentTreeIntent().apply {
                        val startDir = this.getParcelableExtra<Uri>("android.provider.extra.INITIAL_URI")
                        // The picker's default root URI is rewritten into a document URI for the
                        // game folder. For a start URI ending in /root/primary, the result ends in
                        // /document/primary%3AAndroid%2Fdata%2F…%2Ffiles%2F.
                        val initialUri = Uri.parse(startDir.toString().replace("/root/", "/document/") + "%3A$initialSubPath")
                        putExtra("android.provider.extra.INITIAL_URI", initialUri)
                        putExtra("PATH", sourcePath)
                        // Asks for read, write and persistable access, so the chosen folder can be
                        // used again for later installs.
                        addFlags(
                            Intent.FLAG_GRANT_READ_URI_PERMISSION or
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                            Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                        )
                    }
                    context.startActivityForResult(pickerIntent, 0)
                }
            }
        } else {
            val resultCallback = ToastResultCallback(callback, context)
            val counter = Ref.IntRef()
            val legacyCallback = FileCountCallback(counter, fileList, resultCallback)

            for (file in fileList) {
                val gamePackage = GameLauncher.findInstalledGame(context)
                // The game was already confirmed at the start, so basePath points into the game's
                // external files directory.
                val basePath = if (gamePackage.isBlank()) "" else "${Environment.getExternalStorageDirectory().absolutePath}/Android/data/$gamePackage/files"
                // As through the document tree, saves go into Saves and the rest into Mods, for
                // example "Mods/car.melmod".
                val destinationDir = File(basePath, (if (file.name.endsWith("melsave")) "Saves/" else "Mods/") + file.name)

                // An existing destination is left untouched and counted as a success.
                if (destinationDir.exists()) {
                    legacyCallback(true)
                } else {
                    try {
                        // Folders from an extracted archive are copied recursively, and single
                        // files with copyTo.
                        if (file.isDirectory) {
                            file.copyRecursively(destinationDir)
                        } else {
                            file.copyTo(destinationDir)
                        }
                        legacyCallback(true)
                    } catch (e: IOException) {
                        e.printStackTrace()
                        Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show()
                        // A failure only advances the count. FileCountCallback still reports true
                        // once every file has been counted.
                        legacyCallback(false)
                    }
                }
            }
        }
    }

    /**
     * Copies one file into the Mods or Saves folder of the granted document tree, reporting each
     * outcome to the shared counting callback.
     */
    fun copyToDocumentTree(context: Context, rootDocument: DocumentFile?, sourceFile: File, callback: CopyCompletionCallback) {
        try {
            if (rootDocument == null) {
                // Clearing the stored URI means later installs no longer match isScopedStoragePath
                // and go through the picker. Execution continues, and the non-null assertion on
                // the target folder then throws into the catch, which reports failure.
                urlPermission = ""
            }

            // Names ending in melmod go to Mods and names ending in melsave go to Saves. Anything
            // else, including folders extracted from an archive, is reported as a failure.
            val moduleDirName = if (sourceFile.name.endsWith("melmod")) {
                "Mods"
            } else {
                if (sourceFile.name.endsWith("melsave")) "Saves" else ""
            }

            if (moduleDirName.isBlank()) {
                callback(false)
                return
            }

            // The target folder is looked up first and created only if it is missing.
            var targetDir = rootDocument?.findFile(moduleDirName)
            if (targetDir == null) {
                targetDir = rootDocument?.createDirectory(moduleDirName)
            }
            if (targetDir == null) {
                urlPermission = ""
            }

            Log.d("saveContentAndroid11", "findFile.canWrite: ${targetDir?.canWrite()}")

            // A file with the same name already in the folder is not overwritten and counts as a
            // success.
            if (targetDir!!.findFile(sourceFile.name) != null) {
                callback(true)
                return
            }

            val mimeTypeMap = MimeTypeMap.getSingleton()
            val fileExtensions = sourceFile.name.split("\\.".toRegex())
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()

            val contentResolver = context.contentResolver
            // Only names with exactly one dot get a MIME lookup. Example: "car.melmod" looks up
            // "melmod", while "my.car.melmod" gets null; an unknown type is created as
            // application/octet-stream.
            val mimeTypeFromExtension = if (fileExtensions.size == 2) {
                mimeTypeMap.getMimeTypeFromExtension(fileExtensions[1])
            } else {
                null
            }

            // A null from createFile or openOutputStream throws here and ends up reported as a
            // failure by the catch.
            val targetFile = targetDir.createFile(mimeTypeFromExtension ?: "application/octet-stream", sourceFile.name)!!
            val outputStream = contentResolver.openOutputStream(targetFile.uri)!!

            // The whole file is read into memory before writing; the stream is closed either way.
            outputStream.use { it.write(sourceFile.readBytes()) }

            callback(true)
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(context, context.getString(R.string.move_failed) + e.message, Toast.LENGTH_SHORT).show()
            callback(false)
        }
    }
}
