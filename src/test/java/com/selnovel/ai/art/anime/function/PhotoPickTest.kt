/*
 * Tests the photo tip, FunctionActivity's photo grid, the recent-photo history and the gallery
 * page. The device photos come from a content provider under the media authority that serves rows
 * from a shared list. setUp clears those rows and the revoked uri, clears the MMKV default store
 * and registers the provider before each test, and addRows writes the PNG files the rows point at.
 * The grid helpers find a fragment's RecyclerView, read the GalleryAdapter at the front of its
 * ConcatAdapter, and tap an item after the click guard's wait. Permissions are granted or denied
 * on the Robolectric application before the page is built.
 */
package com.selnovel.ai.art.anime.function

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.loadState.LoadState
import com.selnovel.ai.art.anime.StartPathTest.find
import com.selnovel.ai.art.anime.StartPathTest.nextStarted
import com.selnovel.ai.art.anime.StartPathTest.runUntil
import com.selnovel.ai.art.anime.R
import com.selnovel.ai.art.anime.function.tip.PhotoTipActivity
import com.selnovel.ai.art.anime.module.gallery.GalleryAdapter
import com.selnovel.ai.art.anime.module.gallery.GalleryFragment
import com.selnovel.ai.art.anime.module.gallery.bean.GalleryBean
import com.selnovel.ai.art.anime.module.gallery.GalleryUtil
import com.selnovel.ai.art.anime.net.bean.FilterBean
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ConcatAdapter
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Issue 4: the photo tip, the photo grid with the device gallery, and "change photo". */
@RunWith(RobolectricTestRunner::class)
class PhotoPickTest {

    /** MediaStore's images as a content provider of test rows (newest first, as the query asks). */
    class MediaRows : ContentProvider() {
        override fun onCreate() = true
        /**
         * The revoked uri throws before anything else, the way a query fails once its grant is
         * lost. Otherwise the cursor has the columns _id, _data, datetaken and orientation.
         */
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor {
            if (uri == revoked) throw SecurityException("Permission Denial: $uri")
            val cursor = MatrixCursor(arrayOf("_id", "_data", "datetaken", "orientation"))
            val id = if (uri.pathSegments.size > 3) uri.lastPathSegment!!.toLong() else null
            rows.filter { id == null || it.first == id }
                .forEach { cursor.addRow(arrayOf(it.first, it.second.path, 2_000_000L - it.first, 0)) }
            return cursor
        }
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(rows.first { it.first == uri.lastPathSegment!!.toLong() }.second, ParcelFileDescriptor.MODE_READ_ONLY)
        override fun getType(uri: Uri) = "image/png"
        override fun insert(uri: Uri, v: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0

        companion object {
            /**
             * Robolectric creates the provider instance itself, so the tests reach its data
             * through this companion state.
             */
            val rows = ArrayList<Pair<Long, File>>()
            /** A uri whose read permission is gone (as after a restart): querying it throws. */
            var revoked: Uri? = null
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Uses tab code 1001, the same one functionIntent passes.
     */
    private val bean = FilterBean(7, 3, "Anime", tabCode = 1001)

    @Before
    fun setUp() {
        MediaRows.rows.clear()
        MediaRows.revoked = null
        com.tencent.mmkv.MMKV.defaultMMKV().clearAll() // the stand-in keeps one store for the whole JVM
        // Registering under the media authority sends the app's MediaStore queries to MediaRows.
        Robolectric.setupContentProvider(MediaRows::class.java, "media")
    }

    /** count rows, row i a (8 + i) px square; every fifth row's file is gone (skipped by the gallery). */
    private fun addRows(count: Int) {
        for (i in 1..count) {
            val file = File(app.cacheDir, "img$i.png")
            // The file for every fifth row is never written. With count 4 all four exist; with 70,
            // rows 5, 10 and so on up to 70 are missing, leaving 56. Row 1 is a 9 px square.
            if (i % 5 != 0) file.outputStream().use {
                Bitmap.createBitmap(8 + i, 8 + i, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
            }
            MediaRows.rows.add(i.toLong() to file)
        }
    }

    private fun functionIntent() = Intent(app, FunctionActivity::class.java)
        .putExtra("key_filter_bean", bean).putExtra("key_entrance", 0).putExtra("key_tab_code", 1001)

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Lets the app's fast-click guard (500 ms) pass. */
    private fun pause() { idle(600); Thread.sleep(600) }

    private fun grid(activity: FunctionActivity, tag: String): RecyclerView {
        // Waits for the tagged fragment's view and then for a shown RecyclerView inside it,
        // running the looper during both waits.
        val fragment = runUntil({ activity.supportFragmentManager.findFragmentByTag(tag)?.view }, 5_000)
        return runUntil({ find(fragment, RecyclerView::class.java) }, 5_000)
    }

    private fun items(grid: RecyclerView): List<GalleryBean> =
        ((grid.adapter as ConcatAdapter).adapters[0] as GalleryAdapter).items

    private fun tap(grid: RecyclerView, item: (GalleryBean) -> Boolean) {
        pause()
        // indexOfFirst gives -1 when nothing matches, and the later !! then fails. The scroll and
        // the 100 ms idle bind the item so that its holder exists.
        val position = items(grid).indexOfFirst(item)
        grid.scrollToPosition(position)
        idle(100)
        grid.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun tipShowsForTheFirstThreePicks_thenFunctionOpensStraight() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Each of the first three starts must show the tip, and its I Know button must start
        // FunctionActivity and finish the tip.
        repeat(3) {
            FunctionActivity.start(host, bean, 0, 1001)
            val tipIntent = nextStarted(host)
            assertEquals(PhotoTipActivity::class.java.name, tipIntent.component!!.className)
            val tip = Robolectric.buildActivity(PhotoTipActivity::class.java, tipIntent).setup().get()
            pause()
            tip.findViewById<View>(R.id.btn_i_know).performClick()
            assertEquals(FunctionActivity::class.java.name, nextStarted(tip).component!!.className)
            assertTrue(tip.isFinishing)
        }
        // The fourth start goes straight to FunctionActivity, with no tip.
        FunctionActivity.start(host, bean, 0, 1001)
        assertEquals(FunctionActivity::class.java.name, nextStarted(host).component!!.className)
    }

    @Test
    fun gridShowsCellsRecentDemosAndDevicePhotos_andAPickGoesToHandleImageSelected() {
        addRows(4)
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // Row 2's uri is saved as the recent photo; it is expected as the fourth grid item, with
        // source recent.
        val recent = GalleryBean().apply { originalUri = "content://media/external/images/media/2" }
        runBlocking { GalleryUtil.saveRecentPhoto(app, recent) }

        val activity = Robolectric.buildActivity(FunctionActivity::class.java, functionIntent()).setup().get()
        val grid = grid(activity, "FunMainFragment")
        runUntil({ items(grid).takeIf { it.size == 11 } }, 10_000)
        assertEquals(listOf("photo", "camera", "album", "photo", "demo1", "demo2", "photo", "photo", "photo", "photo", "photo"),
            items(grid).map { it.type })
        // Only two items have a holderType other than 3, with the values 1 and 2 in that order.
        assertEquals(listOf(1, 2), items(grid).map { it.holderType }.filter { it != 3 })
        assertEquals("recent", items(grid)[3].source)
        // drop(7) leaves the four device photos, which must come in id order 1 to 4.
        assertEquals(listOf(1L, 2, 3, 4), items(grid).drop(7).map { it.uri!!.substringAfterLast('/').toLong() })

        tap(grid) { it.type == "demo1" }
        runUntil({ activity.supportFragmentManager.findFragmentByTag("ResultMainFragment") }, 10_000)
        // Picking the demo goes through to handleImageSelected, whose gallery bean keeps a uri
        // ending in the demo's name.
        assertTrue(activity.getViewModel().galleryBean!!.originalUri!!.endsWith("photo_img_demo1"))
    }

    @Test
    fun savingARecentPhotoKeepsTheHistory_whenASavedPhotoIsNoLongerReadable() {
        addRows(3)
        val recent = { id: Int -> GalleryBean().apply { originalUri = "content://media/external/images/media/$id" } }
        // Two saves build a history of rows 1 and 2. Revoking row 1 then makes the third save drop
        // the unreadable entry and keep row 2, leaving 2 and then 3.
        runBlocking { GalleryUtil.saveRecentPhoto(app, recent(1)); GalleryUtil.saveRecentPhoto(app, recent(2)) }
        MediaRows.revoked = Uri.parse(recent(1).originalUri)
        runBlocking { GalleryUtil.saveRecentPhoto(app, recent(3)) }
        assertEquals(listOf(recent(2).originalUri, recent(3).originalUri), runBlocking { GalleryUtil.getRecentPhotos(app) }!!.map { it.uri })
    }

    @Test
    fun galleryPagesSkipMissingFilesWithoutDuplicates_andStopAtTheLastPage() {
        addRows(70) // 56 files exist: a page of 48, one of 8, then an empty page ends the list
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val activity = Robolectric.buildActivity(FunctionActivity::class.java, functionIntent()).setup().get()
        val grid = grid(activity, "FunMainFragment")
        val helperState = { (grid.adapter as ConcatAdapter).adapters.last() as com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter<*> }
        // Each round scrolls to the last item to ask for the next page. The wait ends only when
        // the trailing state is NotLoading with the end reached and more than 48 items, so it
        // cannot pass on the first page alone.
        runUntil({
            grid.scrollToPosition(grid.adapter!!.itemCount - 1)
            (helperState().loadState as? LoadState.NotLoading)?.takeIf { it.endOfPaginationReached && items(grid).size > 48 }
        }, 15_000)
        val ids = items(grid).filter { it.holderType == 3 && it.type == "photo" }.map { it.uri }
        assertEquals(56, ids.size)
        // The set of uris still has 56 entries, so no photo was added twice across pages.
        assertEquals(56, ids.toSet().size)
        idle(2_000)
        // After two more seconds the count is still 56 photos plus 6 other items, 62 in all, so no
        // page was loaded after the end.
        assertEquals(56 + 6, items(grid).size)
    }

    @Test
    fun aiLoadingDismissedAfterThePageSavedItsState_isGone() {
        val controller = Robolectric.buildActivity(FunctionActivity::class.java, functionIntent()).setup()
        val activity = controller.get()
        // The dialog is shown and committed before the page stops, so the dismissal below comes
        // after the page saved its state.
        activity.showAiLoadingDialog()
        activity.supportFragmentManager.executePendingTransactions()
        controller.pause().stop() // the app went to the background
        activity.dismissAiLoading(0)
        activity.supportFragmentManager.executePendingTransactions()
        // The dialog must be gone even though its dismissal ran after stop.
        assertNull(activity.supportFragmentManager.findFragmentByTag("AiLoadingDialog"))
    }

    @Test
    fun changePhotoOpensTheGallery_andAPickComesBackAsAChangedPicture() {
        addRows(3)
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val activity = Robolectric.buildActivity(FunctionActivity::class.java, functionIntent()).setup().get()
        grid(activity, "FunMainFragment")
        activity.openGallery()
        val gallery = grid(activity, "GalleryFragment")
        // The gallery is ready once its last item is row 3's uri.
        runUntil({ items(gallery).lastOrNull()?.uri?.takeIf { it.endsWith("/media/3") } }, 10_000)
        assertEquals(listOf("photo", "camera", "album", "demo1", "demo2", "photo", "photo", "photo", "photo"), items(gallery).map { it.type })
        tap(gallery) { it.type == "demo2" }
        runUntil({ activity.supportFragmentManager.findFragmentByTag("ResultMainFragment") }, 10_000)
        // The result fragment's source-image argument must equal the view model's originalUri.
        assertEquals(activity.getViewModel().originalUri, activity.supportFragmentManager.findFragmentByTag("ResultMainFragment")!!
            .requireArguments().getParcelable<Uri>("key_src_image_uri")) // the picked photo, scaled for the result page
    }

    @Test
    fun permissionCellGrantedShowsTheDevicePhotos() {
        addRows(4)
        com.selnovel.ai.art.anime.util.PermissionRequestState.albumPending = true // the photo tip's "I Know"
        shadowOf(app).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val activity = Robolectric.buildActivity(FunctionActivity::class.java, functionIntent()).setup().get()
        val grid = grid(activity, "FunMainFragment")
        // On first use the page asks for the album itself. Robolectric only records the request,
        // so the denial is delivered by calling onRequestPermissionsResult directly.
        val first = runUntil({ shadowOf(activity).lastRequestedPermission }, 5_000)!! // first use asks for the album: denied
        activity.onRequestPermissionsResult(first.requestCode, first.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        // After the denial the grid ends with a holderType 4 item, which is tapped to ask again.
        runUntil({ items(grid).lastOrNull()?.takeIf { it.holderType == 4 } }, 10_000)
        tap(grid) { it.holderType == 4 }
        // The identity check passes over the first request, which is still held as the last one
        // until the new request is made.
        val request = runUntil({ shadowOf(activity).lastRequestedPermission?.takeIf { it !== first } }, 5_000)!!
        // The grant is set on the application before the result is delivered, so any later
        // permission check by the page sees it.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        runUntil({ items(grid).takeIf { it.size == 10 } }, 10_000)
        assertEquals(listOf(1, 2), items(grid).map { it.holderType }.filter { it != 3 }) // the cell gave way to the photos' header
        // With 10 items in the grid, drop(6) leaves the four device photos in id order 1 to 4.
        assertEquals(listOf(1L, 2, 3, 4), items(grid).drop(6).map { it.uri!!.substringAfterLast('/').toLong() })
    }
}
