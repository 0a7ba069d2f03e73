package com.selnovel.ai.art.anime.share

import android.Manifest
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ads.bigo.AdManager
import com.daldevia.base.ad.platform.topon.TopOnAdUtil
import normal.sdk.SdkCore
import com.selnovel.ai.art.anime.R
import com.selnovel.ai.art.anime.StartPathTest.runUntil
import com.selnovel.ai.art.anime.function.FunctionActivity
import com.selnovel.ai.art.anime.net.bean.FilterBean
import com.selnovel.ai.art.anime.share.fragment.AppImageShareFragment
import java.io.File
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Steps of the share tests (issue 6): a generated result shown, its share page, the album. */
object SharePage {

    /** The device album (MediaStore images): keeps each inserted row and the bytes written to it. */
    class Album : ContentProvider() {
        override fun onCreate() = true
        override fun insert(uri: Uri, v: ContentValues?): Uri {
            rows.add(ContentValues(v))
            return ContentUris.withAppendedId(uri, rows.size.toLong())
        }
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(file(uri.lastPathSegment!!.toInt()), ParcelFileDescriptor.parseMode(mode))
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) = null
        override fun getType(uri: Uri) = "image/jpeg"
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0

        companion object {
            val rows = ArrayList<ContentValues>()
            fun file(row: Int) = File(RuntimeEnvironment.getApplication().cacheDir, "album$row.jpeg")
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    fun setUp() {
        server.StandInServer.start()
        server.GenerateApi.reset()
        Album.rows.clear()
        com.tencent.mmkv.MMKV.defaultMMKV().clearAll() // the stand-in keeps one store for the whole JVM
        Robolectric.setupContentProvider(Album::class.java, MediaStore.AUTHORITY)
    }

    fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Lets the app's fast-click guard (500 ms) pass, then taps. */
    fun tap(view: View) {
        idle(600); Thread.sleep(600)
        view.performClick()
        idle(100)
    }

    /** A photo picked, cropped and generated (issue 5's way: GenerationTest), until the result page shows it. */
    fun shownResult(): FunctionActivity {
        val bean = FilterBean(10102, 101, "Watercolor 2", tabCode = 1001)
        val intent = Intent(app, FunctionActivity::class.java)
            .putExtra("key_filter_bean", bean).putExtra("key_entrance", 0).putExtra("key_tab_code", bean.tabCode)
        val activity = Robolectric.buildActivity(FunctionActivity::class.java, intent).setup().get()
        runUntil({ activity.supportFragmentManager.findFragmentByTag("FunMainFragment")?.view }, 5_000)
        SdkCore.initAds() // Home starts the ad networks before
        runUntil({ AdManager.isAdReady("inter").takeIf { it } }, 15_000)
        val photo = File(app.cacheDir, "photo.png")
        photo.outputStream().use { Bitmap.createBitmap(240, 320, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(60, 90, 160)) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        activity.handleImageSelected(Uri.fromFile(photo), Uri.fromFile(photo))
        val crop = runUntil({ panel(activity, "BottomCropFragment") }, 10_000)!!
        runUntil({ crop.findViewById<View>(R.id.tv_face_detect_tip).takeIf { it.isShown } }, 10_000)
        tap(crop.findViewById(R.id.btn_draw))
        runUntil({ adClose(activity.window.decorView) }, 15_000)!!.performClick() // the generating ad
        runUntil({ panel(activity, "BottomResultFragment")?.takeIf { activity.getViewModel().stage.value == 2 } }, 30_000)
        return activity
    }

    /** The close ("X") of the stand-in ad shown over the page, if one is. */
    fun adClose(view: View): View? = when {
        view is TextView && view.text.toString() == "X" && view.isShown -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { adClose(view.getChildAt(it)) }
        else -> null
    }

    fun panel(activity: FunctionActivity, tag: String): View? = activity.supportFragmentManager.findFragmentByTag("ResultMainFragment")
        ?.childFragmentManager?.findFragmentByTag(tag)?.view

    /** Taps the share icon once the shown result enables it. */
    fun tapShareIcon(activity: FunctionActivity) =
        tap(runUntil({ panel(activity, "BottomResultFragment")!!.findViewById<View>(R.id.iv_share).takeIf { it.isShown && it.isEnabled } }, 10_000)!!)

    fun page(activity: FunctionActivity) = activity.supportFragmentManager.findFragmentByTag("AppImageShare") as AppImageShareFragment?

    /** The share icon of the shown result opens the share page (storage allowed). */
    fun sharePage(activity: FunctionActivity): View {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        tapShareIcon(activity)
        return runUntil({ page(activity)?.view }, 5_000)!!
    }

    /** Opens the remove-watermark dialog and taps "watch video"; returns the share page. */
    fun watchTheAd(activity: FunctionActivity): View {
        runUntil({ if (AdManager.isAdReady("reward") || TopOnAdUtil.isReady("reward")) true else null }, 15_000)
        val page = sharePage(activity)
        tap(page.findViewById(R.id.fl_watermark))
        tap(runUntil({ page(activity)!!.childFragmentManager.findFragmentByTag("RemoveWatermarkDialog")?.view }, 5_000)!!.findViewById(R.id.tv_watch_video))
        return page
    }

    /** Saves and returns the album's picture. */
    fun save(page: View): File {
        tap(page.findViewById(R.id.btn_save))
        runUntil({ page.findViewById<View>(R.id.tv_save_success).takeIf { it.isShown } }, 10_000)
        return Album.file(Album.rows.size)
    }

    /** True when the picture's bottom right quarter differs from its flat top left colour (the watermark). */
    fun marked(file: File): Boolean {
        val bmp = BitmapFactory.decodeFile(file.path)
        val base = bmp.getPixel(0, 0)
        for (x in bmp.width / 2 until bmp.width) for (y in bmp.height / 2 until bmp.height) {
            val p = bmp.getPixel(x, y)
            if (listOf(16, 8, 0).any { Math.abs((p shr it and 255) - (base shr it and 255)) > 40 }) return true
        }
        return false
    }
}
