/*
 * Exercises the photo grid in FunctionActivity. The album cell goes through TakePictureActivity
 * and the system picker, and the camera cell through CameraActivity and PhotoConfirmFragment. When
 * either permission is denied, the grid opens the app's settings page instead. Each test builds
 * the grid from a FilterBean intent and taps a cell. It then plays the started activity by
 * building it from the captured intent and returns its result with receiveResult. Permissions are
 * granted or denied on the shadow application, and prompts are answered by calling
 * onRequestPermissionsResult directly. A chosen or taken photo must reach the result page with its
 * URI in the activity's view model.
 */
package com.selnovel.ai.art.anime.module.camera

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.selnovel.ai.art.anime.R
import com.selnovel.ai.art.anime.StartPathTest.find
import com.selnovel.ai.art.anime.StartPathTest.runUntil
import com.selnovel.ai.art.anime.function.FunctionActivity
import com.selnovel.ai.art.anime.module.gallery.GalleryAdapter
import com.selnovel.ai.art.anime.module.gallery.bean.GalleryBean
import com.selnovel.ai.art.anime.net.bean.FilterBean
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity

/** Issue 4: album and camera from the photo grid, and their permissions. */
@RunWith(RobolectricTestRunner::class)
class CameraAlbumTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        com.tencent.mmkv.MMKV.defaultMMKV().clearAll() // the stand-in keeps one store for the whole JVM
        if (!cameraInstalled) ProcessCameraProvider.configureInstance(camera.StandInCamera.config()) // no camera here
        cameraInstalled = true
    }

    /**
     * Moves the main looper's clock forward by ms and runs the tasks due in that span, with no
     * real waiting.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun photoGrid(): Pair<FunctionActivity, RecyclerView> {
        // Tab 1001 is passed both inside the FilterBean and as its own extra.
        val intent = Intent(app, FunctionActivity::class.java)
            .putExtra("key_filter_bean", FilterBean(7, 3, "Anime", tabCode = 1001)).putExtra("key_tab_code", 1001)
        val activity = Robolectric.buildActivity(FunctionActivity::class.java, intent).setup().get()
        // The grid lives in the fragment tagged FunMainFragment, whose view appears only after the
        // fragment is added.
        val view = runUntil({ activity.supportFragmentManager.findFragmentByTag("FunMainFragment")?.view }, 5_000)
        val grid = find(view, RecyclerView::class.java)
        // Waits until the grid holds at least six items before any test taps it.
        runUntil({ items(grid).takeIf { it.size >= 6 } }, 10_000)
        return activity to grid
    }

    /** With album and camera allowed, the grid's camera cell tapped: the grid page, the camera's start, and the camera page built from it. */
    private fun openCamera(): Triple<FunctionActivity, ShadowActivity.IntentForResult, CameraFragment> {
        // Both permissions are granted first, so the camera cell opens the camera with no prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA)
        val (activity, grid) = photoGrid()
        // The cell with holderType 3 and type "camera" is the camera entry.
        tap(grid, 3, "camera")
        val open = shadowOf(activity).nextStartedActivityForResult
        val camera = Robolectric.buildActivity(CameraActivity::class.java, open.intent).setup().get()
        // The camera page is the CameraFragment in fragment_root. The !! makes a timeout fail here
        // rather than later.
        return Triple(activity, open, runUntil({ camera.supportFragmentManager.findFragmentById(R.id.fragment_root) as? CameraFragment }, 5_000)!!)
    }

    /**
     * The grid's ConcatAdapter has the GalleryAdapter first, and its items carry each cell's
     * holderType and type.
     */
    private fun items(grid: RecyclerView): List<GalleryBean> =
        ((grid.adapter as ConcatAdapter).adapters[0] as GalleryAdapter).items

    private fun tap(grid: RecyclerView, holderType: Int, type: String) {
        // 600 ms pass on both the looper clock and in real time, so the tap lands past the app's
        // 500 ms fast-click guard.
        idle(600); Thread.sleep(600)
        // If no such cell exists, indexOfFirst gives -1, no holder is found and the !! below
        // throws.
        val position = items(grid).indexOfFirst { it.holderType == holderType && it.type == type }
        grid.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle(100)
    }

    /**
     * The permission request already answered, compared by identity so one request object is never
     * answered twice.
     */
    private var answered: Any? = null

    private fun answerPermission(activity: Activity, granted: Boolean) {
        // Waits for a request other than the one answered before, since the shadow keeps returning
        // its last request.
        val request = runUntil({ shadowOf(activity).lastRequestedPermission?.takeIf { it !== answered } }, 5_000)!!
        answered = request
        val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // On a grant the shadow app gets the permissions too, so later permission checks agree
        // with the result passed in.
        if (granted) shadowOf(app).grantPermissions(*request.requestedPermissions)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { result })
        idle(100)
    }

    private fun startedForResult(activity: Activity): List<Intent> {
        idle(300)
        // Drains the queue of activities started for result. Each call removes one, and the
        // sequence stops at the first null.
        return generateSequence { shadowOf(activity).nextStartedActivityForResult?.intent }.toList()
    }

    private fun resultPage(activity: FunctionActivity) =
        runUntil({ activity.supportFragmentManager.findFragmentByTag("ResultMainFragment") }, 10_000)

    @Test
    fun albumPicksThroughTheSystemPicker_andThePhotoComesBackToTheGrid() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val (activity, grid) = photoGrid()
        tap(grid, 3, "album")
        val take = shadowOf(activity).nextStartedActivityForResult
        // The album cell opens TakePictureActivity, not the picker directly.
        assertEquals(TakePictureActivity::class.java.name, take.intent.component!!.className)

        val picker = Robolectric.buildActivity(TakePictureActivity::class.java, take.intent).setup().get()
        val pick = shadowOf(picker).nextStartedActivityForResult
        // TakePictureActivity itself starts ACTION_PICK for images once created.
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        assertEquals("image/*", pick.intent.type)
        // The resource URI of an app drawable serves as the picked photo.
        val photo = Uri.parse("android.resource://${app.packageName}/drawable/photo_img_demo2")
        shadowOf(picker).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(photo))
        idle(100)
        assertTrue(picker.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        val extras = shadowOf(picker).resultIntent
        // The picked URI comes back under KEY_CAMERA_IMG_ORIGINAL_URI.
        assertEquals(photo, extras.getParcelableExtra("KEY_CAMERA_IMG_ORIGINAL_URI"))

        // The picker's result intent is handed unchanged to the grid activity.
        shadowOf(activity).receiveResult(take.intent, Activity.RESULT_OK, extras)
        resultPage(activity)
        assertEquals(photo.toString(), activity.getViewModel().galleryBean!!.originalUri)
    }

    @Test
    fun albumPickerCancelledReturnsCanceled() {
        // Built without an intent, the activity still starts the picker on create.
        val picker = Robolectric.buildActivity(TakePictureActivity::class.java).setup().get()
        val pick = shadowOf(picker).nextStartedActivityForResult
        // A cancel carries a null data intent.
        shadowOf(picker).receiveResult(pick.intent, Activity.RESULT_CANCELED, null)
        assertTrue(picker.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).resultCode)
    }

    @Test
    fun albumPickerRecreatedWhilePicking_startsNoSecondPicker() {
        val controller = Robolectric.buildActivity(TakePictureActivity::class.java).setup()
        assertEquals(Intent.ACTION_PICK, shadowOf(controller.get()).nextStartedActivityForResult.intent.action)
        controller.recreate() // e.g. the system reclaimed the page while the picker was up
        // No picker is started after recreation.
        assertEquals(emptyList<Intent>(), startedForResult(controller.get()))
    }

    @Test
    fun cameraOpensWithItsExtras_andItsAlbumButtonsPhotoComesBackToTheGrid() {
        val (activity, open, shooter) = openCamera()
        assertEquals(CameraActivity::class.java.name, open.intent.component!!.className)
        // key_camera_type is false here, and the title is the FilterBean's name "Anime".
        assertFalse(open.intent.getBooleanExtra("key_camera_type", true))
        assertEquals("Anime", open.intent.getStringExtra("key_camera_title"))

        val camera = shooter.requireActivity()
        idle(600); Thread.sleep(600) // past the app's 500 ms fast-click guard
        camera.findViewById<android.view.View>(R.id.iv_album).performClick()
        idle(100)
        val take = shadowOf(camera).nextStartedActivityForResult
        assertEquals(TakePictureActivity::class.java.name, take.intent.component!!.className)
        val photo = Uri.parse("android.resource://${app.packageName}/drawable/photo_img_demo1")
        // The camera's album path returns both image extras with the same URI.
        shadowOf(camera).receiveResult(take.intent, Activity.RESULT_OK, Intent()
            .putExtra(CameraViewModel.KEY_IMAGE_URI, photo).putExtra(CameraViewModel.KEY_IMAGE_ORIGINAL_URI, photo))
        assertTrue(camera.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(camera).resultCode)

        // The camera's own result intent is passed on to the grid, as the system would do.
        shadowOf(activity).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(camera).resultIntent)
        resultPage(activity)
        assertEquals(photo.toString(), activity.getViewModel().galleryBean!!.originalUri)
    }

    @Test
    fun deniedAlbumPermissionOpensTheSettingsPage_andAGrantThereShowsThePhotos() {
        // Set before the grid is built, and the test then expects exactly one album prompt to
        // answer.
        com.selnovel.ai.art.anime.util.PermissionRequestState.albumPending = true
        shadowOf(app).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val (activity, grid) = photoGrid()
        assertEquals(4, items(grid).last().holderType) // album not allowed: the permission cell instead of photos

        answerPermission(activity, false) // first use asks for the album
        // After the denial, this app's details settings page is opened for result. single() fails
        // if that page is started twice or not at all.
        val settings = startedForResult(activity).single { it.action == Settings.ACTION_APPLICATION_DETAILS_SETTINGS }
        assertEquals("package:${app.packageName}", settings.dataString)
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // Coming back from settings with RESULT_CANCELED makes the grid check the permission
        // again.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null)
        runUntil({ items(grid).lastOrNull()?.takeIf { it.holderType == 2 } }, 5_000) // photos now allowed
    }

    @Test
    fun cameraTakesAPictureToTheConfirmPage_andConfirmHandsItToTheNextStep() {
        val (activity, open, shooter) = openCamera()
        val camera = shooter.requireActivity()
        // Waits until the ImageCapture use case is bound to the camera provider, so the shutter
        // has a camera to use.
        runUntil({ shooter.imageCapture?.takeIf { shooter.cameraProvider?.isBound(it) == true } }, 10_000) // camera open
        idle(600); Thread.sleep(600)
        camera.findViewById<View>(R.id.iv_photo).performClick()
        runUntil({ camera.supportFragmentManager.findFragmentById(R.id.fragment_root) as? PhotoConfirmFragment }, 10_000)
        // The photo file is read from the CameraViewModel scoped to the camera activity.
        val photo = ViewModelProvider(camera)[CameraViewModel::class.java].photoFile!!
        assertTrue(photo.length() > 0)
        idle(600); Thread.sleep(600)
        camera.findViewById<View>(R.id.iv_finish).performClick() // keep the photo
        assertTrue(camera.isFinishing)
        val extras = shadowOf(camera).resultIntent
        // The confirmed photo is returned as a file URI under KEY_IMAGE_ORIGINAL_URI.
        assertEquals(Uri.fromFile(photo), extras.getParcelableExtra(CameraViewModel.KEY_IMAGE_ORIGINAL_URI))

        shadowOf(activity).receiveResult(open.intent, Activity.RESULT_OK, extras)
        resultPage(activity)
        assertEquals(Uri.fromFile(photo).toString(), activity.getViewModel().galleryBean!!.originalUri)
    }

    @Test
    fun deniedCameraPermissionOpensTheSettingsPage_notTheCamera_andAGrantThereOpensIt() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        val (activity, grid) = photoGrid()
        tap(grid, 3, "camera")
        answerPermission(activity, false)
        val started = startedForResult(activity)
        // No CameraActivity is started after the denial, only the settings page.
        assertTrue(started.none { it.component?.className == CameraActivity::class.java.name })
        val settings = started.single { it.action == Settings.ACTION_APPLICATION_DETAILS_SETTINGS }
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA) // allowed on the settings page
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null)
        // Coming back from settings with the grant starts the camera exactly once.
        assertEquals(CameraActivity::class.java.name, startedForResult(activity).single().component!!.className)
    }

    companion object {
        private var cameraInstalled = false // CameraX is configured once per process
    }
}
