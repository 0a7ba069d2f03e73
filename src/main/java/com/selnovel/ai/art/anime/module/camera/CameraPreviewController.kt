/*
 * Hosts a CameraX preview inside a caller-supplied FrameLayout, binds preview, still-capture and
 * analysis use cases to the context as a lifecycle owner, and turns touch gestures into zoom and
 * tap-to-focus. attach must run first, since it sets the lateinit view and context and then
 * asynchronously requests the ProcessCameraProvider. When the provider is ready on the main
 * executor, startCamera builds the use cases, rebinds them and stores the camera's info and
 * control, which the touch callbacks depend on. switchCamera and takePhoto re-enter this path to
 * rebind, and release unbinds everything and clears the inflated views.
 */
package com.selnovel.ai.art.anime.module.camera

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.hardware.camera2.CameraCharacteristics
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.camera.camera2.interop.Camera2CameraInfo
import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.FocusMeteringResult
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.MeteringPoint
import androidx.camera.core.MeteringPointFactory
import androidx.camera.core.Preview
import androidx.camera.core.ZoomState
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.selnovel.ai.art.anime.R
import com.google.common.util.concurrent.ListenableFuture
import com.luck.lib.camerax.listener.CameraXPreviewViewTouchListener
import com.luck.lib.camerax.utils.DensityUtil
import com.luck.lib.camerax.widget.FocusImageView
import java.io.File
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class CameraPreviewController {

    /**
     * Lateinit and assigned only in attach, so any method that reaches it before attach throws.
     */
    private lateinit var cameraView: PreviewView

    private lateinit var context: Context

    /**
     * Null until the provider future completes, so takePhoto and release check it before use.
     */
    private var cameraProvider: ProcessCameraProvider? = null

    /**
     * Main-thread executor shared by the provider callback, focus-result callbacks and capture
     * callbacks, so all of them run on the UI thread.
     */
    private var executor: Executor? = null

    private var imageCapture: ImageCapture? = null

    private var imageAnalysis: ImageAnalysis? = null

    /**
     * Replaced on every successful bind so gestures always act on the camera bound most recently.
     */
    private var cameraInfo: CameraInfo? = null

    private var cameraControl: CameraControl? = null

    private var focusView: FocusImageView? = null

    private var parentLayout: ViewGroup? = null

    private val tag: String = "CameraTool"

    // 是否启用双击缩放
    private var zoomEnabled = true

    // 是否启用单击对焦
    private var focusEnabled = true

    //镜头
    private var lensFacing: Int = CameraSelector.LENS_FACING_BACK

    /**
     * 4:3 的宽高比
     */
    private val fourThreeRatio = 4.0 / 3

    /**
     * 16:9 的宽高比
     */
    private val sixteenNineRatio = 16.0 / 9

    /**
     * Orientation does not matter because the long side is divided by the short side; for example
     * 1080x2400 gives 2.22, which is 0.44 from 16:9 and 0.89 from 4:3, so 16:9 wins, while
     * 1080x1440 gives exactly 4:3; a tie also picks 4:3.
     */
    private fun chooseAspectRatio(outWidth: Int, outHeight: Int): Int {
        val previewRatio: Double =
            max(outWidth, outHeight).toDouble() /
                    min(outWidth, outHeight)
        if (abs(previewRatio - fourThreeRatio) <= abs(
                previewRatio - sixteenNineRatio
            )
        ) {
            return AspectRatio.RATIO_4_3
        }
        return AspectRatio.RATIO_16_9
    }

    /**
     * Inflates the camera layout into parent and looks up the preview and focus views inside it;
     * the provider is requested last because its callback needs both the view and the context.
     */
    fun attach(parent: FrameLayout, context: Context) {
        parentLayout = parent
        this.context = context
        View.inflate(context, R.layout.layout_camera_view, parent)
        cameraView = parent.findViewById(R.id.previewView)
        focusView = parent.findViewById(R.id.focus_view)
        initCameraProvider()
    }

    private fun initCameraProvider() {
        // The listener runs on the main thread, which CameraX requires for bindToLifecycle.
        executor = ContextCompat.getMainExecutor(context)
        val cameraProviderFuture = ProcessCameraProvider.getInstance(context)
        cameraProviderFuture.addListener(
            { onCameraProviderReady(cameraProviderFuture) }, executor!!
        )
    }

    /**
     * Takes the first camera that the default back selector matches and returns true only when its
     * reported hardware level is LEGACY; it returns false below API 24, when no back camera
     * exists, or when the level is missing.
     */
    @SuppressLint("UnsafeOptInUsageError")
    fun hasFullLevelHardware(cameraProvider: ProcessCameraProvider): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val cameraInfoList =
                CameraSelector.DEFAULT_BACK_CAMERA.filter(cameraProvider.availableCameraInfos)

            if (cameraInfoList.isNotEmpty()) {
                val camera2CameraInfo =
                    Camera2CameraInfo.from(cameraInfoList[0])

                val level =
                    camera2CameraInfo.getCameraCharacteristic(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)

                return level != null && level.toInt() == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY
            }
        }

        return false
    }

    private fun onCameraProviderReady(
        cameraProviderFuture: ListenableFuture<ProcessCameraProvider>
    ) {
        try {
            // get does not block here, because the listener fires only after the future completes;
            // a failure is printed and leaves the camera unbound.
            cameraProvider = cameraProviderFuture.get()
            startCamera()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * All three use cases share one aspect ratio and the current display rotation, so preview,
     * capture and analysis frames line up.
     */
    private fun startCamera() {
        try {
            val screenAspectRatio: Int = chooseAspectRatio(
                DensityUtil.getScreenWidth(
                    context
                ), DensityUtil.getScreenHeight(context)
            )

            val rotation: Int = cameraView.display.rotation

            val cameraSelector = CameraSelector.Builder().requireLensFacing(lensFacing).build()

            val preview: Preview = Preview.Builder()
                .setTargetAspectRatio(screenAspectRatio)
                .setTargetRotation(rotation)
                .build()

            // 初始化 ImageCapture
            buildImageCapture()

            imageAnalysis = ImageAnalysis.Builder()
                .setTargetAspectRatio(screenAspectRatio)
                .setTargetRotation(rotation)
                .build()

            // Unbinding first lets a rebind after a lens switch or from takePhoto replace the old
            // set of use cases instead of adding to it.
            cameraProvider!!.unbindAll()
            // The context must be a LifecycleOwner; if it is not, the cast throws, and the catch
            // below only prints the error, leaving the camera unbound.
            val camera: Camera = cameraProvider!!.bindToLifecycle(
                context as LifecycleOwner,
                cameraSelector,
                preview,
                imageCapture,
                imageAnalysis
            )

            // The surface is attached after binding, and the camera handles are refreshed before
            // the touch listener captures them.
            preview.setSurfaceProvider(cameraView.getSurfaceProvider())
            cameraInfo = camera.cameraInfo
            cameraControl = camera.cameraControl
            // 设置触摸监听
            setupTouchListener()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 构建 ImageCapture
     */
    private fun buildImageCapture() {
        // Repeats the ratio calculation from startCamera so that captured images match the preview
        // framing.
        val screenAspectRatio: Int = chooseAspectRatio(
            DensityUtil.getScreenWidth(
                context
            ), DensityUtil.getScreenHeight(context)
        )

        imageCapture = ImageCapture.Builder()
            .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
            .setTargetAspectRatio(screenAspectRatio)
            .setTargetRotation(cameraView.display.rotation)
            .build()
    }

    private fun setupTouchListener() {
        // The LiveData is captured once per bind, and each gesture reads its current value, so
        // gestures are ignored until the camera has published a zoom state.
        val zoomState: LiveData<ZoomState> = cameraInfo!!.zoomState
        val customTouchListener = CameraXPreviewViewTouchListener(context)
        customTouchListener.setCustomTouchListener(object : CameraXPreviewViewTouchListener.CustomTouchListener {
            // Pinch delta scales the current ratio; for example 2.0x with a delta of 1.1 requests
            // 2.2x.
            override fun zoom(delta: Float) {
                if (zoomEnabled) {
                    if (zoomState.value != null) {
                        val currentZoomRatio: Float = zoomState.value!!.zoomRatio
                        cameraControl!!.setZoomRatio(delta * currentZoomRatio)
                    }
                }
            }

            // Coordinates are in preview-view space and are mapped through the PreviewView
            // factory; the autofocus-only action cancels itself after 3 seconds.
            override fun click(x: Float, y: Float) {
                if (focusEnabled) {
                    val factory: MeteringPointFactory = cameraView.getMeteringPointFactory()
                    val point: MeteringPoint = factory.createPoint(x, y)
                    val builder: FocusMeteringAction.Builder =
                        FocusMeteringAction.Builder(point, FocusMeteringAction.FLAG_AF)
                            .setAutoCancelDuration(3, TimeUnit.SECONDS)
                    val action: FocusMeteringAction = builder.build()
                    if (cameraInfo!!.isFocusMeteringSupported(action)) {
                        // Cancelling the earlier focus makes its pending future fail with a
                        // cancellation, which handleFocusResult skips so it does not overwrite the
                        // new indicator.
                        cameraControl!!.cancelFocusAndMetering()
                        if (focusView != null) {
                            focusView?.setDisappear(false)
                            focusView?.startFocus(Point(x.toInt(), y.toInt()))
                        }
                        val future: ListenableFuture<FocusMeteringResult> =
                            cameraControl!!.startFocusAndMetering(action)
                        if (executor != null) {
                            future.addListener({ handleFocusResult(future) }, executor!!)
                        }
                    }
                }
            }

            // Toggles between two zoom levels: any zoom above the minimum resets linear zoom to 0,
            // and at the minimum it jumps to 0.5, the midpoint of the linear range.
            override fun doubleClick(x: Float, y: Float) {
                if (zoomEnabled) {
                    if (zoomState.value != null) {
                        if (zoomState.value!!.zoomRatio > zoomState.value!!.minZoomRatio) {
                            cameraControl!!.setLinearZoom(0.0f)
                        } else {
                            cameraControl!!.setLinearZoom(0.5f)
                        }
                    }
                }
            }
        })
        cameraView.setOnTouchListener(customTouchListener)
    }

    private fun handleFocusResult(future: ListenableFuture<FocusMeteringResult>) {
        try {
            // The future is already complete here. A failure shows the failed state; a
            // cancellation by a newer tap leaves the indicator to that newer focus.
            val result: FocusMeteringResult = future.get()
            if (focusView != null) {
                focusView?.setDisappear(true)
                if (result.isFocusSuccessful) {
                    focusView?.onFocusSuccess()
                } else {
                    focusView?.onFocusFailed()
                }
            }
        } catch (e: Exception) {
            // get wraps failures in an exception whose cause tells a cancellation by a newer tap
            // apart from a real focus failure.
            if (e.cause !is CameraControl.OperationCanceledException) {
                focusView?.setDisappear(true)
                focusView?.onFocusFailed()
            }
        }
    }

    /**
     * Unbinds, then clears the preview's children and the inflated layout and drops the parent;
     * cameraView and context keep their old values, so attach must run again before the camera is
     * reused.
     */
    fun release() {
        if (cameraProvider != null) {
            cameraProvider?.unbindAll()
        }

        cameraView.removeAllViews()
        parentLayout?.removeAllViews()
        parentLayout = null
    }

    fun getFourThreeRatio(): Double {
        return fourThreeRatio
    }

    fun getSixteenNineRatio(): Double {
        return sixteenNineRatio
    }

    /**
     * A fixed name in the cache directory means each capture overwrites the previous file.
     */
    private fun getPhotoFile(): File? {
        return File(context.getCacheDir(), "SampleCameraImage.webp")
    }

    fun takePhoto() {
        // Rebinds when capture was never built or is no longer bound, for example after release;
        // startCamera runs synchronously, so imageCapture is set before it is used below.
        if (cameraProvider != null && (imageCapture == null || !cameraProvider!!.isBound(imageCapture!!))) {
            startCamera()
        }
        val photoFile: File =
            getPhotoFile() ?: return
        val outputFileOptions: ImageCapture.OutputFileOptions =
            ImageCapture.OutputFileOptions.Builder(photoFile).build()
        if (imageCapture != null) {
            imageCapture?.takePicture(
                outputFileOptions,
                executor!!,
                object : ImageCapture.OnImageSavedCallback {
                    override fun onError(exc: ImageCaptureException) {
                    }

                    override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                    }
                })
        }
    }

    /**
     * Flips between the back and front lens, then requests the provider again; its ready callback
     * runs startCamera, which unbinds the old camera and binds the selected lens.
     */
    fun switchCamera() {
        lensFacing =
            if (lensFacing == CameraSelector.LENS_FACING_BACK) CameraSelector.LENS_FACING_FRONT else CameraSelector.LENS_FACING_BACK

        if (cameraProvider != null) {
            hasFullLevelHardware(cameraProvider!!)
        }
        initCameraProvider()
    }


}
