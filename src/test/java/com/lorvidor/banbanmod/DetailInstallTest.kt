/*
 * Robolectric tests of the detail screen and the mod install flow, run against fake external
 * storage and a fake installed game. setUp resets the saved grant, grants storage permission and
 * mounts a primary volume served by the external storage documents provider. As a result, tree
 * URIs for the game's files folder resolve to real files that the tests read back. installGame
 * registers the game with a launcher activity. download taps the button and returns every intent
 * started, from which the tests read the store link, the folder picker or the game launch. Copied
 * bytes are compared with the app's mod assets or with entries of banban_1.zip.
 */
package com.lorvidor.banbanmod

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Looper
import android.os.Process
import android.os.storage.StorageManager
import android.provider.DocumentsContract
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.android.externalstorage.ExternalStorageProvider
import com.android.externalstorage.ExternalStorageProvider.AUTHORITY
import com.blankj.utilcode.util.Utils
import com.lorvidor.banbanmod.ui.list.DetailActivity
import kv.KvSetting
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.StorageVolumeBuilder
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.util.zip.ZipInputStream

/** Detail (cover, back) and download → gate → storage permission → copy to files → ModInstaller → game. */
@RunWith(RobolectricTestRunner::class)
class DetailInstallTest {
    /**
     * The game package whose files folder receives mods and saves.
     */
    private val game = "com.studio27.MelonPlayground"
    private val app get() = Screens.app
    private fun filesOf(pkg: String) = File(Environment.getExternalStorageDirectory(), "Android/data/$pkg/files")
    private val gameFiles get() = filesOf(game)
    /**
     * The tree URI the folder picker would grant for the game's files folder.
     */
    private val tree = DocumentsContract.buildTreeDocumentUri(AUTHORITY, "primary:Android/data/$game/files")

    @Before
    fun setUp() {
        Utils.init(app) // blankj keeps the App of the class's first test
        KvSetting.store.putString("url_permission", "") // the store outlives a test too
        // Granted so the storage permission step passes without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        Robolectric.setupContentProvider(ExternalStorageProvider::class.java, AUTHORITY)
        // A mounted primary volume at the external storage directory, so the provider maps
        // "primary:" document ids onto files there.
        shadowOf(app.getSystemService(StorageManager::class.java)).addStorageVolume(
            StorageVolumeBuilder("primary", Environment.getExternalStorageDirectory(), "Internal", Process.myUserHandle(),
                Environment.MEDIA_MOUNTED).setIsPrimary(true).setIsEmulated(true).build())
    }

    /**
     * Installing the package with a MAIN/LAUNCHER activity makes the game both detected and
     * launchable.
     */
    private fun installGame(game: String = this.game) {
        val pm = shadowOf(app.packageManager)
        pm.installPackage(PackageInfo().apply { packageName = game; applicationInfo = ApplicationInfo().apply { packageName = game } })
        val main = ComponentName(game, "$game.Main")
        pm.addActivityIfNotPresent(main)
        pm.addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    /** Main → button 1 → List → the cover at [position] of the first tab. */
    private fun detailFromList(position: Int): DetailActivity {
        Screens.launchToMain().findViewById<View>(R.id.tv_1).performClick()
        val list = Screens.next()
        Screens.idle(1)
        // findViewHolderForAdapterPosition needs the list laid out, hence the idle before it.
        list.findViewById<RecyclerView>(R.id.rv_list).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        return Screens.next() as DetailActivity
    }

    /** The intent a cover tap builds. */
    private fun detail(cover: String) =
        Screens.start(Intent(app, DetailActivity::class.java).putExtra("cover_name", cover)) as DetailActivity

    /** Taps download; returns the intents started meanwhile. */
    private fun download(detail: DetailActivity): List<Intent> {
        detail.findViewById<View>(R.id.iv_download).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Drains every intent started during the tap; nextStartedActivity returns null once none
        // are left.
        return generateSequence { shadowOf(app).nextStartedActivity }.toList()
    }

    private fun asset(name: String) = app.assets.open("mods/$name").use { it.readBytes() }
    /**
     * Reads one named entry out of banban_1.zip; a name that is not there throws
     * NoSuchElementException.
     */
    private fun zipped(name: String) = ZipInputStream(app.assets.open("mods/banban_1.zip")).use { z ->
        generateSequence { z.nextEntry }.first { it.name == name }; z.readBytes()
    }
    private fun toasted(id: Int) = ShadowToast.showedToast(app.getString(id))
    private fun gameStarted(started: List<Intent>, pkg: String = game) = started.any { it.component?.packageName == pkg }

    @Test
    fun coverOpensDetailWithItsImageAndBackFinishes() {
        // Position 0 of the first tab is banban_1.
        val detail = detailFromList(0)
        val shown = (detail.findViewById<ImageView>(R.id.iv_image).drawable as BitmapDrawable).bitmap
        assertTrue(shown.sameAs(BitmapFactory.decodeStream(app.assets.open("mods/banban_1.webp"))))
        assertTrue(Screens.visibleTexts(detail.window.decorView).containsAll(listOf("Back", "Download")))
        detail.findViewById<View>(R.id.iv_back).performClick()
        assertTrue(detail.isFinishing)
    }

    @Test
    fun gameMissingCopiesAssetThenOpensStoreAndToasts() {
        // A resolvable store page, so opening it starts an intent.
        val store = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$game"))
        shadowOf(app.packageManager).addResolveInfoForIntent(store,
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "store"; name = "store.Main" } })
        val started = download(detail("banban_2.webp"))
        // Even without the game, the mod file is copied into the app's own files.
        assertArrayEquals(asset("banban_2.melmod"), File(app.filesDir, "banban_2.melmod").readBytes())
        assertEquals(store.data, started.first().data)
        assertTrue(toasted(R.string.melonal_is_not_detected))
    }

    @Test
    fun withoutGrantPickerOpensAtGameFilesAndItsResultKeepsGrantAndInstalls() {
        installGame()
        val detail = detail("banban_3.webp")
        val picker = download(detail).single()
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.action)
        // The picker opens at the document for the game's Android/data files folder, in
        // percent-encoded form.
        assertEquals("content://$AUTHORITY/document/primary%3AAndroid%2Fdata%2F$game%2Ffiles%2F",
            picker.getParcelableExtra<Uri>(DocumentsContract.EXTRA_INITIAL_URI).toString())
        // Handing the tree back as the picker would, with RESULT_OK.
        shadowOf(detail).receiveResult(picker, Activity.RESULT_OK, Intent().setData(tree))
        shadowOf(Looper.getMainLooper()).idle()
        // The grant is kept for later downloads.
        assertEquals(tree.toString(), KvSetting.store.getString("url_permission", ""))
        assertArrayEquals(asset("banban_3.melsave"), File(gameFiles, "Saves/banban_3.melsave").readBytes())
    }

    @Test
    fun withGrantZipModAndSaveLandInTreeThenGameStarts() {
        installGame()
        // A saved grant skips the picker.
        KvSetting.store.putString("url_permission", tree.toString())
        val started = download(detailFromList(0))
        // banban_1 is a zip, and each entry lands by type: .melmod in Mods, .melsave in Saves.
        assertArrayEquals(zipped("banban_1.melmod"), File(gameFiles, "Mods/banban_1.melmod").readBytes())
        assertArrayEquals(zipped("banban_1.melsave"), File(gameFiles, "Saves/banban_1.melsave").readBytes())
        assertTrue(toasted(R.string.moved_successfully))
        assertTrue(gameStarted(started))
    }

    @Test
    fun unknownModTypeToasts() {
        installGame()
        download(detail("banban_6.webp"))
        assertTrue(toasted(R.string.unable_to_recognize_mod_file))
    }

    @Test
    fun belowApi29CopiesIntoTheFoundGameModsOrSavesFolderAndStartsIt() {
        val other = "com.TwentySeven.MelonPlayground" // the second package that findInstalledGame accepts
        installGame(other)
        val detail = detailFromList(1)
        val sdk = Build.VERSION.SDK_INT
        // SDK_INT 28 takes the path for devices below API 29, which copies straight into the
        // game's folder without a tree grant.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 28)
        // finally restores SDK_INT, because it is a static field and would otherwise carry into
        // later tests.
        val started = try { download(detail).also { download(detail("banban_3.webp")) } } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
        // Position 1 of the list is banban_2, a .melmod.
        assertArrayEquals(asset("banban_2.melmod"), File(filesOf(other), "Mods/banban_2.melmod").readBytes())
        assertArrayEquals(asset("banban_3.melsave"), File(filesOf(other), "Saves/banban_3.melsave").readBytes())
        assertTrue(gameStarted(started, other))
    }
}
