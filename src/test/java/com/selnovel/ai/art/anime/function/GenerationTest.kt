/*
 * Runs FunctionActivity's generation flow end to end against StandInServer and the GenerateApi
 * that records each request. Each test opens the page for a FilterBean, which also starts the ads
 * and waits for an inter ad, and hands it a generated PNG through handleImageSelected. It then
 * waits for the crop panel, taps Create, closes the ad shown over the page, and waits for the
 * result panel or the error sheet. setUp restarts the server, resets GenerateApi and clears the
 * MMKV default store before each test, so request counts start from zero. waitFor wraps runUntil
 * so that a timeout reports the view model's stage, step, progress and error, with the fragment
 * tags and the received requests.
 */
package com.selnovel.ai.art.anime.function

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.RectF
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.selnovel.ai.art.anime.R
import com.selnovel.ai.art.anime.StartPathTest.runUntil
import com.selnovel.ai.art.anime.function.result.RecommendAdapter
import com.selnovel.ai.art.anime.net.bean.FilterBean
import com.selnovel.ai.art.anime.widget.DIDALoadingView
import java.io.File
import java.time.Duration
import normal.sdk.SdkCore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import server.GenerateApi
import server.StandInServer

/**
 * Issue 5: from a picked photo, the face check, the crop page, generation against the stand-in
 * server (upload sign, upload, create, query) behind the generating ad, and the result page.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GenerationTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * The style filter on tab 1001, used by styleWithPhoto and by the tests that open the style
     * page directly.
     */
    private val style = FilterBean(10102, 101, "Watercolor 2", tabCode = 1001)

    @Before
    fun setUp() {
        StandInServer.start()
        GenerateApi.reset()
        com.tencent.mmkv.MMKV.defaultMMKV().clearAll() // the stand-in keeps one store for the whole JVM
    }

    /**
     * A blue-grey picture (or the given background), 240 x 320 unless given, with a skin-toned oval
     * (or the given colour) in the given bounds when face is true.
     */
    private fun picture(
        name: String, face: Boolean, width: Int = 240, height: Int = 320, oval: RectF = RectF(48f, 64f, 192f, 256f),
        skin: Int = Color.rgb(224, 172, 105), background: Int = Color.rgb(60, 90, 160)
    ): Uri {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        for (y in 0 until height) for (x in 0 until width) {
            // Each pixel is tested against the ellipse equation. With the default oval, the centre
            // is (120, 160) and the half sizes are 72 and 96. Pixel (120, 64) gives dx 0 and dy
            // -1, so the sum is exactly 1 and the pixel is skin; (119, 63) lies just outside.
            val dx = (x - oval.centerX()) / (oval.width() / 2)
            val dy = (y - oval.centerY()) / (oval.height() / 2)
            bitmap.setPixel(x, y, if (face && dx * dx + dy * dy <= 1f) skin else background)
        }
        val file = File(app.cacheDir, "$name.png")
        // PNG keeps the colours exact, so later pixel checks can compare against the same rgb
        // values.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    /** The function page of a filter, with the ad networks started (Home starts them before). */
    private fun open(bean: FilterBean): FunctionActivity {
        // The extras carry the filter, entrance 0 and the filter's own tab code under the keys the
        // page reads.
        val intent = Intent(app, FunctionActivity::class.java)
            .putExtra("key_filter_bean", bean).putExtra("key_entrance", 0).putExtra("key_tab_code", bean.tabCode)
        val activity = Robolectric.buildActivity(FunctionActivity::class.java, intent).setup().get()
        // The page counts as ready once FunMainFragment has a view. The ads are started only after
        // that, and waiting for an inter ad means the generating ad can show when Create is
        // tapped.
        runUntil({ activity.supportFragmentManager.findFragmentByTag("FunMainFragment")?.view }, 5_000)
        SdkCore.initAds()
        runUntil({ ads.bigo.AdManager.isAdReady("inter").takeIf { it } }, 15_000)
        return activity
    }

    /** The style filter's page with a picked photo. */
    private fun styleWithPhoto(): FunctionActivity {
        val activity = open(style)
        val photo = picture("plain", false)
        // The plain picture has no oval, and its uri is passed as both arguments.
        activity.handleImageSelected(photo, photo)
        return activity
    }

    private fun View.centrePixel(): Int {
        // Draws the view into a bitmap of its current size and reads the middle pixel, so the view
        // must be laid out; for a 240 x 320 view the pixel read is (120, 160).
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        draw(android.graphics.Canvas(bitmap))
        return bitmap.getPixel(width / 2, height / 2)
    }

    /**
     * Result panels are child fragments of ResultMainFragment, so this is null until that fragment
     * and the tagged child both exist with views.
     */
    private fun panel(activity: FunctionActivity, tag: String): View? =
        activity.supportFragmentManager.findFragmentByTag("ResultMainFragment")
            ?.childFragmentManager?.findFragmentByTag(tag)?.view

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Lets the app's fast-click guard (500 ms) pass, then taps. */
    private fun tap(view: View) {
        // Moving both the looper clock and real time by 600 ms keeps each tap more than 500 ms
        // from the previous one on either clock.
        idle(600)
        Thread.sleep(600)
        view.performClick()
    }

    private fun state(activity: FunctionActivity) = activity.getViewModel().run {
        "stage=${stage.value} step=${createStep.value} progress=${progressPercent.value} error=${errorEvent.value} " +
            "fragments=${activity.supportFragmentManager.fragments.map { it.tag }} received=${GenerateApi.received}"
    }

    private fun <T> waitFor(activity: FunctionActivity, timeoutMs: Long, value: () -> T?): T =
        try {
            // The !! holds because runUntil returns only a non-null value. Its timeout
            // AssertionError is replaced by one carrying the page's state, so a failure shows
            // where the flow stopped.
            runUntil({ value() }, timeoutMs)!!
        } catch (e: AssertionError) {
            throw AssertionError("timed out: " + state(activity))
        }

    /** The crop page once its picture is laid out and checked (the tip shows), and its Create button. */
    private fun cropPage(activity: FunctionActivity): View {
        val crop = waitFor(activity, 10_000) { panel(activity, "BottomCropFragment") }
        waitFor(activity, 10_000) { crop.findViewById<View>(R.id.tv_face_detect_tip).takeIf { it.isShown } }
        return crop
    }

    /** The close ("X") of the stand-in ad shown over the page, if one is. */
    private fun adClose(view: View): View? = when {
        // Matches a shown TextView whose text is exactly "X", searching depth-first and returning
        // the first match in child order; an "X" under a hidden parent is not shown and so is not
        // matched.
        view is TextView && view.text.toString() == "X" && view.isShown -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { adClose(view.getChildAt(it)) }
        else -> null
    }

    /** Create, then the generating ad shows over the page and is closed. */
    private fun create(activity: FunctionActivity) {
        tap(cropPage(activity).findViewById(R.id.btn_draw))
        // The ad's close is searched for from the activity's decor view, since the ad shows over
        // the page rather than inside a panel.
        waitFor(activity, 15_000) { adClose(activity.window.decorView) }.performClick()
    }

    private fun resultShown(activity: FunctionActivity): View =
        waitFor(activity, 30_000) { panel(activity, "BottomResultFragment")?.takeIf { activity.getViewModel().stage.value == 2 } }

    private fun errorSheet(activity: FunctionActivity): View =
        waitFor(activity, 30_000) {
            // The error sheet is nested two levels down: ResultMainFragment, then
            // BottomResultFragment, then ErrorAlertDialog.
            activity.supportFragmentManager.findFragmentByTag("ResultMainFragment")?.childFragmentManager
                ?.findFragmentByTag("BottomResultFragment")?.childFragmentManager?.findFragmentByTag("ErrorAlertDialog")?.view
        }

    /**
     * Counts only recorded lines that start with GET or POST followed by the path, so PUT uploads
     * are never counted.
     */
    private fun calls(path: String) = GenerateApi.received.count { it.startsWith("GET $path") || it.startsWith("POST $path") }

    @Test
    fun faceFilterStopsWithoutAFace_andWithOneInTheFrameGeneratesFromTheFace() {
        val activity = open(FilterBean(20101, 201, "Anime Face 1", tabCode = 1002))
        val plain = picture("plain", false)
        activity.handleImageSelected(plain, plain)
        val tip = activity.findViewById<TextView>(R.id.tv_face_detect_tip)
        waitFor(activity, 10_000) { tip.takeIf { it.isShown } }
        // Under a face filter, a picture with no oval shows the no-face tip and stops before the
        // result fragment is added.
        assertEquals(app.getString(R.string.face_detect_no_face), tip.text.toString())
        assertNull(activity.supportFragmentManager.findFragmentByTag("ResultMainFragment"))

        idle(3_000)
        val face = picture("face", true, 360, 480, RectF(110f, 150f, 250f, 330f)) // centred
        activity.handleImageSelected(face, face)
        val crop = cropPage(activity)
        assertEquals(1, activity.getViewModel().faceRects.value?.size) // the face found again on the crop picture
        // The face box lies inside the crop frame at the default ratio
        assertEquals(app.getString(R.string.face_detect_face_good), crop.findViewById<TextView>(R.id.tv_face_detect_tip).text.toString())
        assertTrue(crop.findViewById<View>(R.id.btn_draw).isEnabled)

        // For this face filter the flow must end with one FACE request and no CREATE, so the
        // endpoint the server receives tells the face path from the create path.
        create(activity)
        resultShown(activity)
        assertEquals(1, calls(GenerateApi.FACE))
        assertEquals(0, calls(GenerateApi.CREATE))
    }

    @Test
    fun createUploadsGeneratesAndShowsTheResult_backAsksToSave() {
        val activity = styleWithPhoto()
        val ratios = cropPage(activity).findViewById<RecyclerView>(R.id.rv_pixel_config)
        // The ratio picked here is checked later in the CREATE body as aspect_ratio.
        tap(ratios.findViewHolderForAdapterPosition(1)!!.itemView) // 3:4
        create(activity)
        val result = resultShown(activity)
        // Exactly one sign request, at least one PUT to the COS path, and exactly one CREATE make
        // up the upload-and-create sequence.
        assertEquals(1, calls(GenerateApi.SIGN))
        assertTrue(GenerateApi.received.toString(), GenerateApi.received.any { it.startsWith("PUT " + GenerateApi.COS) })
        assertTrue(GenerateApi.received.single { it.startsWith("POST " + GenerateApi.CREATE) }.contains("\"aspect_ratio\":\"3:4\""))
        assertEquals(2, calls(GenerateApi.RESULT)) // generating, then done
        val url = activity.getViewModel().findCacheResult()!!.resultUrl!!
        // The cached result's url must contain RESULT_IMAGE, which shows the page took its picture
        // from the server's answer.
        assertTrue(url, url.contains(GenerateApi.RESULT_IMAGE))
        waitFor(activity, 10_000) { result.findViewById<View>(R.id.iv_result).takeIf { it.isShown } } // revealed
        waitFor(activity, 10_000) { result.findViewById<View>(R.id.iv_share).takeIf { it.isShown && it.isEnabled } }

        // Holding compare shows the picked photo instead of the result, letting go shows the result again
        val image = result.findViewById<View>(R.id.iv_result)
        val compare = waitFor(activity, 5_000) { result.findViewById<View>(R.id.btn_compare).takeIf { it.isShown } }
        val shown = image.centrePixel()
        // Down and up events go straight to the compare button. While it is held, the picked photo
        // shows, and its centre is the plain background rgb(60, 90, 160) because that picture has
        // no oval.
        compare.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        assertEquals(Color.rgb(60, 90, 160), image.centrePixel())
        compare.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
        assertEquals(shown, image.centrePixel())
        // Without this check, a result equal to the picked photo would pass both compare
        // assertions without any visible change.
        assertTrue(shown != Color.rgb(60, 90, 160))

        activity.onBackPressedDispatcher.onBackPressed() // an unsaved result
        waitFor(activity, 5_000) { activity.supportFragmentManager.findFragmentByTag("SaveImageDialog") }
    }

    @Test
    fun styleFilterWithOneFaceUploadsTheFramedRegion() {
        val activity = open(style)
        // A 300 x 400 picture with an 80 x 80 yellow oval centred at (150, 200) on teal, so the
        // middle of the framed region falls on yellow.
        val photo = picture("block", true, 300, 400, RectF(110f, 160f, 190f, 240f), Color.rgb(240, 200, 40), Color.rgb(40, 150, 150))
        activity.handleImageSelected(photo, photo)
        cropPage(activity)
        create(activity)
        waitFor(activity, 30_000) { calls(GenerateApi.CREATE).takeIf { it == 1 } }
        // single() asserts that exactly one upload was stored; its bytes are decoded to check what
        // was cropped.
        val upload = GenerateApi.uploads.values.single()
        val bitmap = android.graphics.BitmapFactory.decodeByteArray(upload, 0, upload.size)
        val centre = bitmap.getPixel(bitmap.width / 2, bitmap.height / 2) // the block's yellow, not the teal around it
        // The yellow rgb(240, 200, 40) passes both red > 200 and blue < 100; the teal rgb(40, 150,
        // 150) fails both.
        assertTrue(Integer.toHexString(centre), Color.red(centre) > 200 && Color.blue(centre) < 100)
        val request = GenerateApi.received.single { it.startsWith("POST " + GenerateApi.CREATE) }
        // The CREATE body must state the uploaded bitmap's own size, width first and then height.
        assertTrue(request, request.contains("\"width\":${bitmap.width},\"height\":${bitmap.height},"))
    }

    @Test
    fun serverErrorShowsTheErrorSheet_andRetryGenerates() {
        val activity = styleWithPhoto()
        GenerateApi.failing = true
        create(activity)
        val sheet = errorSheet(activity)
        assertEquals(app.getString(R.string.server_congestion), sheet.findViewById<TextView>(R.id.tv_content).text.toString())

        GenerateApi.failing = false
        // Retry goes through the generating ad again, so its close is tapped before the result;
        // CREATE is then counted twice, the failed request included.
        tap(sheet.findViewById(R.id.btn_retry))
        waitFor(activity, 15_000) { adClose(activity.window.decorView) }.performClick()
        resultShown(activity)
        assertEquals(2, calls(GenerateApi.CREATE))
    }

    @Test
    fun generationStillRunningAfter90sShowsTheErrorSheet() {
        val activity = styleWithPhoto()
        // A count of Int.MAX_VALUE polls is never reached, so the generation never finishes within
        // the test.
        GenerateApi.pollsUntilDone = Int.MAX_VALUE
        create(activity)
        waitFor(activity, 30_000) { calls(GenerateApi.RESULT).takeIf { it > 0 } } // polling after 6 s
        idle(90_000) // the rest of the 90 s the app waits, on the looper's clock
        val sheet = errorSheet(activity)
        assertEquals(app.getString(R.string.server_congestion), sheet.findViewById<TextView>(R.id.tv_content).text.toString())
        // More than one RESULT call shows that polling continued until the time limit rather than
        // stopping after the first answer.
        assertTrue(calls(GenerateApi.RESULT) > 1)
    }

    @Test
    fun anotherCategoryTabsFilterIsGeneratedBehindTheRewardAd() {
        val activity = styleWithPhoto()
        create(activity)
        val result = resultShown(activity)
        // The second category's tab moves the list to that category's first filter
        val tabs = result.findViewById<TabLayout>(R.id.tbl_category)
        // Index 1 is the second category for the view model's request code; its startIndex is
        // where that category's first filter sits in the list.
        val category = ServerDataMgr.getCategoryList(activity.getViewModel().requestCode)[1]
        tap(waitFor(activity, 10_000) { tabs.getTabAt(1) }.view)
        // A short idle lets the tab tap's scroll settle before the first visible position is read.
        idle(100)
        val list = result.findViewById<RecyclerView>(R.id.label_fill_list)
        assertEquals(category.startIndex, (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
        val adapter = list.adapter as RecommendAdapter
        // The item at startIndex may be filled later, so the wait holds until its filter carries
        // the category's id.
        waitFor(activity, 10_000) { adapter.items[category.startIndex].filterBean?.takeIf { it.styleId == category.categoryBean.id } }
        tap(list.findViewHolderForAdapterPosition(category.startIndex)!!.itemView)
        val bean = activity.getViewModel().currentFilter
        // Each redraw must add exactly one CREATE; this one is the second of the test.
        redraw(activity, result, 2)
        assertTrue(GenerateApi.received.last { it.startsWith("POST " + GenerateApi.CREATE) }.contains("[${bean.filterId}]"))
        assertTrue(activity.getViewModel().findCacheResult(bean.filterId)!!.resultUrl!!.contains(GenerateApi.RESULT_IMAGE))

        // Redraw again: the shown result is dropped and the same filter asked for anew
        val first = activity.getViewModel().findCacheResult(bean.filterId)!!.resultUrl
        redraw(activity, result, 3)
        assertTrue(GenerateApi.received.last { it.startsWith("POST " + GenerateApi.CREATE) }.contains("[${bean.filterId}]"))
        // A different url for the same filter shows that the cached result was replaced rather
        // than reused.
        assertTrue(first != activity.getViewModel().findCacheResult(bean.filterId)!!.resultUrl)
    }

    /** Redraw, the reward video played to its end and closed, then the creates'th create and its result. */
    private fun redraw(activity: FunctionActivity, result: View, creates: Int) {
        tap(result.findViewById(R.id.btn_redraw))
        val close = waitFor(activity, 15_000) { adClose(activity.window.decorView) }
        // The reward ad is closed only after VIDEO_MS of looper time, so the video counts as
        // played to its end.
        idle(sg.bigo.ads.api.RewardVideoAd.VIDEO_MS)
        close.performClick()
        // Waiting on the exact create count means a redraw that sent no request, or two, times
        // out.
        waitFor(activity, 30_000) { calls(GenerateApi.CREATE).takeIf { it == creates } }
        resultShown(activity)
    }

    @Test
    fun theCropPageLoadingDotsStartedRightAfterAStopShowAndRun() {
        // A bare Activity hosts the loading view, so the check does not depend on
        // FunctionActivity.
        val page = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val dots = DIDALoadingView(page, null)
        page.findViewById<ViewGroup>(android.R.id.content).addView(dots) // its frames run while attached
        dots.startFrames()
        // 600 ms of looper time lets the frame loop run before it is stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        dots.stopFrames()
        assertEquals(View.GONE, dots.visibility)
        dots.startFrames() // before the frame loop's next tick
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        // After the stop hides the view, starting again before the next tick must bring back the
        // view and every dot, so a tick left over from the stopped loop does not leave them
        // hidden.
        assertEquals(View.VISIBLE, dots.visibility)
        assertTrue((0 until dots.childCount).all { dots.getChildAt(it).visibility == View.VISIBLE })
    }
}
