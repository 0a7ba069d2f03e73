package com.selnovel.ai.art.anime.share

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.selnovel.ai.art.anime.R
import com.selnovel.ai.art.anime.StartPathTest.runUntil
import com.selnovel.ai.art.anime.function.result.GalleryImageSaver
import com.selnovel.ai.art.anime.share.SharePage.Album
import com.selnovel.ai.art.anime.share.SharePage.marked
import com.selnovel.ai.art.anime.share.SharePage.page
import com.selnovel.ai.art.anime.share.SharePage.panel
import com.selnovel.ai.art.anime.share.SharePage.save
import com.selnovel.ai.art.anime.share.SharePage.sharePage
import com.selnovel.ai.art.anime.share.SharePage.shownResult
import com.selnovel.ai.art.anime.share.SharePage.tap
import com.selnovel.ai.art.anime.share.fragment.AppImageShareFragment
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Issue 6: the share page of a generated result: album save, share channels, storage denied, back. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShareSaveTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = SharePage.setUp()

    /** Job 1: save puts the watermarked picture in the album (counted for the rate dialog); a channel shares it. */
    @Test
    fun saveStoresTheMarkedPictureInTheAlbum_andAChannelSharesIt_backShowsTheRateDialog() {
        val activity = shownResult()
        val page = sharePage(activity)
        assertTrue(marked(save(page)))
        assertEquals("Pictures/" + app.getString(R.string.app_name), Album.rows.single().getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        assertEquals(1, AppImageShareFragment.saveSuccessCount)
        assertFalse(GalleryImageSaver.saveFile(app, app.getString(R.string.app_name), File(app.cacheDir, "gone.jpeg"))) // a missing source

        val list = page.findViewById<RecyclerView>(R.id.list_share)
        assertEquals(5, list.adapter!!.itemCount)
        tap(list.findViewHolderForAdapterPosition(0)!!.itemView) // Instagram, not installed: the system share sheet
        val chooser = runUntil({ shadowOf(activity).nextStartedActivity }, 10_000)!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val shared = File(app.cacheDir, "shared.jpeg")
        app.contentResolver.openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM)!!)!!.use { input -> shared.outputStream().use { input.copyTo(it) } }
        assertTrue(marked(shared))

        // Back after the first save: the rate dialog (shown after saves 1, 3 and 7).
        activity.onBackPressedDispatcher.onBackPressed()
        val result = activity.supportFragmentManager.findFragmentByTag("ResultMainFragment")!!.childFragmentManager.findFragmentByTag("BottomResultFragment")!!
        runUntil({ result.childFragmentManager.findFragmentByTag("RateGuideDialog") }, 5_000)
    }

    /** Job 3: storage denied: the save error dialog, whose button opens the app's settings page. */
    @Test
    fun deniedStorageOffersTheSettingsPage() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES) // the photo page's first-use album prompt allowed
        val activity = shownResult()
        shadowOf(app).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES) // then turned off in the settings
        SharePage.tapShareIcon(activity)
        // The system's permission prompt, answered "deny" as the system answers it.
        val names = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"
        val prompt = runUntil({ shadowOf(activity).nextStartedActivityForResult?.intent?.takeIf { it.hasExtra(names) } }, 5_000)!!
        shadowOf(activity).receiveResult(prompt, Activity.RESULT_OK, Intent().putExtra(names, prompt.getStringArrayExtra(names))
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(PackageManager.PERMISSION_DENIED)))
        val result = activity.supportFragmentManager.findFragmentByTag("ResultMainFragment")!!.childFragmentManager.findFragmentByTag("BottomResultFragment")!!
        tap(runUntil({ result.childFragmentManager.findFragmentByTag("ErrorSavePhotoDialog")?.view }, 5_000)!!.findViewById(R.id.btn_go))
        val settings = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:${app.packageName}", settings.dataString)
        assertNull(page(activity))
    }

    /** Job 4: back from the share page shows the result again. */
    @Test
    fun backFromTheSharePageReturnsToTheResult() {
        val activity = shownResult()
        sharePage(activity)
        activity.onBackPressedDispatcher.onBackPressed()
        runUntil({ if (page(activity)?.isAdded == true) null else true }, 5_000)
        assertTrue(panel(activity, "BottomResultFragment")!!.findViewById<View>(R.id.iv_result).isShown)
    }
}
