/*
 * Extracts a single zip entry under a target folder and records the path it targets.
 */
package util

import com.blankj.utilcode.util.FileUtils
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipFile

object ZipHelper {

    /**
     * Extracts one entry to destDir/name and adds that file to files; false when the target
     * cannot be created.
     */
    fun unzipChildFile(destDir: File, files: MutableList<File>, zip: ZipFile, entry: ZipEntry, name: String): Boolean {
        val file = File(destDir, name)
        // The path is recorded before anything is created, so it stays in files even when this
        // returns false.
        files.add(file)
        if (entry.isDirectory) {
            return FileUtils.createOrExistsDir(file)
        }
        if (!FileUtils.createOrExistsFile(file)) {
            return false
        }
        // Both streams close after the copy, and an existing file is overwritten.
        zip.getInputStream(entry).use { input ->
            file.outputStream().use { input.copyTo(it) }
        }
        return true
    }
}
