/*
 * Shows a live CameraX preview and lets the user tap to focus, pinch or double-tap to zoom, switch
 * between the front and back lens, and take a photo that is handed to the activity-scoped
 * CameraViewModel. Control starts in initData, which requests the ProcessCameraProvider; when its
 * future completes on the main executor, bindCameraUseCases builds the preview, capture and
 * analysis use cases, binds them to the view lifecycle, stores the camera's info and control, and
 * installs the touch listener. Binding needs the PreviewView to have a display, so until it has
 * one a bind is retried after a delay. switchCamera flips lensFacing and runs the whole
 * provider-and-bind path again, and capture results reach the view model through savedLiveData.
 */
package com.selnovel.ai.art.anime.module.camera

import android.annotation.SuppressLint
import android.graphics.Point
import android.hardware.camera2.CameraCharacteristics
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Rational
import android.util.Size
import android.view.View
import androidx.camera.camera2.interop.Camera2CameraInfo
import androidx.camera.core.AspectRatio
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.MeteringPointFactory
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LifecycleOwner
import com.selnovel.ai.art.anime.R
import app.util2.AppUtils
import com.google.common.util.concurrent.ListenableFuture
import com.luck.lib.camerax.listener.CameraXPreviewViewTouchListener
import com.luck.lib.camerax.widget.FocusImageView
import app.binding.FragCameraBinding
import app.stat.StatisticsTracker
import app.util2.Scheduler
import base.BaseFragment
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class CameraFragment : BaseFragment<FragCameraBinding>(), View.OnClickListener {
    lateinit var cameraView: PreviewView
    var cameraProvider: ProcessCameraProvider? = null
    /**
     * Read only when bindCameraUseCases builds the CameraSelector, so a change takes effect on the
     * next bind; the fragment starts on the front lens.
     */
    var lensFacing = CameraSelector.LENS_FACING_FRONT
    /**
     * Replaced with a new instance on every bind by createImageCapture, so a reference held across
     * a bind may be stale.
     */
    var imageCapture: ImageCapture? = null
    var imageAnalysis: ImageAnalysis? = null
    /**
     * cameraControl and cameraInfo are set only after a successful bind; the touch callbacks
     * dereference them with !!, which is why the touch listener is installed after they are
     * assigned.
     */
    var cameraControl: CameraControl? = null
    var cameraInfo: CameraInfo? = null
    val viewModel: CameraViewModel by activityViewModels()
    /**
     * Lazy because requireContext needs an attached fragment; the first use is in
     * initCameraProvider, reached from initData.
     */
    private val mainExecutorLazy: Executor by lazy { ContextCompat.getMainExecutor(requireContext()) }
    private val mainExecutor: Executor
        get() = mainExecutorLazy

    private var focusImageView: FocusImageView? = null
    /**
     * zoomEnabled and focusEnabled are only read inside the touch callbacks; nothing in this class
     * changes them.
     */
    private var zoomEnabled = true
    private var focusEnabled = true
    /**
     * Retry budget shared by all bind attempts: each scheduled retry uses one, and at 0 no further
     * retry is scheduled.
     */
    var retryCount: Int = 15

    /**
     * Both ratios are long side over short side, matching how chooseAspectRatio normalises its
     * input, so portrait and landscape compare alike.
     */
    val ratio4to3 = 4.0 / 3.0
    val ratio16to9 = 16.0 / 9.0

    override fun getLayoutId(): Int = R.layout.frag_camera

    override fun getTopView(): View = binding.titleBar

    override fun initData(savedInstanceState: Bundle?) {
        initCameraProvider()
    }

    override fun onClick(view: View?) {
        // Taps that AppUtils.isFastClick reports as too fast are dropped, so one press does not capture or
        // switch twice.
        if (AppUtils.isFastClick()) return
        when (view?.id) {
            R.id.iv_album -> onAlbumClick()
            R.id.iv_photo -> takePhoto()
            R.id.iv_switch -> switchCamera()
        }
    }

    /**
     * The title comes from the launching intent's "key_camera_title" extra and falls back to an
     * empty string; lyFace visibility is read from viewModel.saving once, when the view is
     * created.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        cameraView = binding.previewView
        focusImageView = view.findViewById(R.id.focus_view)

        binding.titleBar.setOnClickBackListener { onBackClicked() }
        binding.titleBar.setTitle(activity?.intent?.getStringExtra("key_camera_title") ?: "")
        binding.ivAlbum.setOnClickListener(this)
        binding.ivPhoto.setOnClickListener(this)
        binding.ivSwitch.setOnClickListener(this)
        binding.lyFace.isVisible = viewModel.saving
    }

    private fun onBackClicked() {
        if (AppUtils.isFastClick()) return
        activity?.onBackPressed()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun initCameraProvider() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
        // The listener runs on the main executor, so onCameraProviderReady and the whole bind path
        // execute on the main thread.
        cameraProviderFuture.addListener(
            {
                onCameraProviderReady(cameraProviderFuture)
            },
            mainExecutor,
        )
    }

    private fun onCameraProviderReady(cameraProviderFuture: ListenableFuture<ProcessCameraProvider>) {
        // A failing get() is only printed; cameraProvider keeps its previous value and nothing is
        // bound.
        try {
            cameraProvider = cameraProviderFuture.get()
            bindCameraUseCases()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun bindCameraUseCases() {
        try {
            val display = cameraView.display
            // display is null while the PreviewView is not attached to a window, which can happen
            // when binding runs before the view is laid out.
            if (display == null) {
                scheduleRetry()
                return
            }
            // getRealMetrics gives the full screen size including system bars; these metrics feed
            // the capture crop ratio below.
            val metrics = DisplayMetrics().also { display.getRealMetrics(it) }
            val rotation = display.rotation

            // Define Camera selector
            val cameraSelector =
                CameraSelector.Builder()
                    .requireLensFacing(lensFacing)
                    .build()
            val screenAspectRatio = chooseAspectRatio(metrics.widthPixels, metrics.heightPixels)

            // Preview
            cameraView.implementationMode = PreviewView.ImplementationMode.COMPATIBLE
            val preview =
                Preview
                    .Builder()
                    .setTargetRotation(rotation)
                    .setTargetResolution(Size(cameraView.width, cameraView.height))
                    .build()

            // ImageCapture
            createImageCapture()
            // The crop ratio follows the screen as width over height, e.g. a 1080 x 2400 portrait
            // screen gives Rational(1080, 2400).
            imageCapture?.setCropAspectRatio(Rational(metrics.widthPixels, metrics.heightPixels))
            imageAnalysis =
                ImageAnalysis.Builder()
                    .setTargetRotation(rotation)
                    .setTargetResolution(Size(cameraView.width, cameraView.height))
                    .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                    .build()

            // Clearing all bindings first lets this method run repeatedly, after a retry, a lens
            // switch or from takePhoto, without stacking use cases from the previous bind.
            cameraProvider!!.unbindAll()

            val camera =
                cameraProvider!!.bindToLifecycle(
                    viewLifecycleOwner,
                    cameraSelector,
                    preview,
                    imageCapture,
                    imageAnalysis,
                )

            // Attach the viewfinder's surface provider to preview use case
            preview.setSurfaceProvider(cameraView.surfaceProvider)

            cameraInfo = camera.cameraInfo
            cameraControl = camera.cameraControl

            setupCameraTouch()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun createImageCapture() {
        val builder =
            ImageCapture
                .Builder()
                .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
        // Called only from bindCameraUseCases after its display null check, so display is non-null
        // here.
        imageCapture = builder.setTargetRotation(cameraView.display.rotation).build()
    }

    fun setupCameraTouch() {
        // The LiveData is captured once per bind; each gesture reads its current value and does
        // nothing while that value is null.
        val zoomStateLiveData = cameraInfo!!.zoomState
        val listener =
            CameraXPreviewViewTouchListener(context).apply {
                this.setCustomTouchListener(
                    object : CameraXPreviewViewTouchListener.CustomTouchListener {
                        override fun zoom(scaleFactor: Float) {
                            if (this@CameraFragment.zoomEnabled && zoomStateLiveData.value != null) {
                                val linearZoom = zoomStateLiveData.value!!.zoomRatio
                                // Pinch zoom scales the current ratio, e.g. zoomRatio 2.0 with
                                // scaleFactor 1.1 requests 2.2.
                                cameraControl!!.setZoomRatio(scaleFactor * linearZoom)
                            }
                        }

                        override fun click(
                            x: Float,
                            y: Float,
                        ) {
                            if (this@CameraFragment.focusEnabled) {
                                // Get the MeteringPointFactory from PreviewView
                                val factory: MeteringPointFactory = this@CameraFragment.cameraView.meteringPointFactory

                                // Create a MeteringPoint from the tap coordinates
                                val point = factory.createPoint(x, y)

                                // Create a focus action from the MeteringPoint
                                val action =
                                    FocusMeteringAction
                                        .Builder(point, FocusMeteringAction.FLAG_AF)
                                        // Auto canceling the focus after 3 seconds
                                        .setAutoCancelDuration(3, TimeUnit.SECONDS)
                                        .build()

                                // Check if the camera is able to focus
                                if (cameraInfo!!.isFocusMeteringSupported(action)) {
                                    // Cancel any running focus and metering
                                    cameraControl!!.cancelFocusAndMetering()
                                    if (focusImageView != null) {
                                        focusImageView!!.setDisappear(false)
                                    }
                                    // The indicator is drawn at the tap position in view pixels,
                                    // truncated to whole pixels.
                                    focusImageView?.startFocus(Point(x.toInt(), y.toInt()))

                                    // Perform the focus and metering action
                                    val future = cameraControl!!.startFocusAndMetering(action)
                                    future.addListener(
                                        { ->
                                            try {
                                                // Get the focus result
                                                val result = future.get()
                                                // The future is done when this runs, so get() does
                                                // not block. Running on the main executor lets the
                                                // indicator views be updated directly. A failed
                                                // focus shows the failed state; one cancelled by a
                                                // newer tap is left to that tap.
                                                if (focusImageView != null) {
                                                    focusImageView!!.setDisappear(true)
                                                }
                                                if (result.isFocusSuccessful) {
                                                    // Focus and metering succeeded
                                                    focusImageView?.onFocusSuccess()
                                                } else {
                                                    // Focus and metering failed
                                                    focusImageView?.onFocusFailed()
                                                }
                                            } catch (e: Exception) {
                                                if (e.cause !is CameraControl.OperationCanceledException) {
                                                    focusImageView?.setDisappear(true)
                                                    focusImageView?.onFocusFailed()
                                                }
                                            }
                                        },
                                        mainExecutor,
                                    )
                                }
                            }
                        }

                        override fun doubleClick(
                            x: Float,
                            y: Float,
                        ) {
                            // A double tap picks between two fixed values: 0.0f when linearZoom is
                            // above the current state's minZoomRatio, otherwise 0.5f.
                            if (this@CameraFragment.zoomEnabled && zoomStateLiveData.value != null) {
                                val linearZoom = zoomStateLiveData.value!!.zoomRatio
                                if (linearZoom > zoomStateLiveData.value!!.minZoomRatio) {
                                    // Linear zoom runs from 0.0 at the minimum ratio to 1.0 at the
                                    // maximum, so 0.5 is halfway across that range.
                                    cameraControl!!.setLinearZoom(0.0f)
                                } else {
                                    cameraControl!!.setLinearZoom(0.5f)
                                }
                            }
                        }
                    },
                )
            }
        // Each bind installs a new listener, replacing the one set by the previous bind.
        cameraView.setOnTouchListener(listener)
    }

    @SuppressLint("UnsafeOptInUsageError")
    fun isLegacyHardwareLevel(cameraProvider: ProcessCameraProvider): Boolean {
        var legacyHardwareLevel = false
        // The result is false below API 24, or when no camera passes the DEFAULT_BACK_CAMERA filter.
        // Only the first matching camera is checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val availableCameraInfos = CameraSelector.DEFAULT_BACK_CAMERA.filter(cameraProvider.availableCameraInfos)
            if (availableCameraInfos.isNotEmpty()) {
                // Camera2CameraInfo exposes the underlying camera2 characteristics for the CameraX
                // camera info.
                val camera2Info = Camera2CameraInfo.from(availableCameraInfos[0])
                val supportedHardwareLevel =
                    camera2Info.getCameraCharacteristic(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)
                legacyHardwareLevel =
                    supportedHardwareLevel ==
                    CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY
            }
        }
        return legacyHardwareLevel
    }

    // Retries binding later while the preview has no display yet
    fun scheduleRetry() {
        if (retryCount <= 0) return
        // Each retry reruns the full bind, which calls scheduleRetry again if the display is still
        // missing, so up to 15 attempts follow the first.
        Scheduler.postDelayed({ retryBindCamera() }, 100)
        retryCount--
    }

    private fun retryBindCamera() {
        bindCameraUseCases()
    }

    /**
     *  Detecting the most suitable ratio for dimensions provided
     * @param width - preview width
     * @param height - preview height
     *  @return suitable aspect ratio
     */
    fun chooseAspectRatio(
        width: Int,
        height: Int,
    ): Int {
        // Example: 1080 x 2400 gives 2.222, which is 0.444 from 16:9 and 0.889 from 4:3, so
        // RATIO_16_9; 1200 x 1600 gives 1.333 and RATIO_4_3. Ties go to 4:3. A zero side with a
        // positive other side gives Infinity, both differences are Infinity and the <= picks 4:3;
        // both sides zero give NaN, the comparison is false, and 16:9 is returned.
        val previewRatio = max(width, height).toDouble() / min(width, height)
        return if (abs(previewRatio - ratio4to3) <= abs(previewRatio - ratio16to9)) {
            AspectRatio.RATIO_4_3
        } else {
            AspectRatio.RATIO_16_9
        }
    }

    fun onAlbumClick() {
        // postValue lets this run from any thread; the value is delivered to observers later on
        // the main thread.
        viewModel.loadingLiveData.postValue(true)
        StatisticsTracker.trackEventOnly("click_photoshoot_album")
    }

    fun takePhoto() {
        if (cameraProvider != null) {
            // When imageCapture is missing or not bound, all use cases are bound again before the
            // shot.
            val capture = imageCapture
            if (capture == null || !cameraProvider!!.isBound(capture)) {
                bindCameraUseCases()
            }
        }

        val photoFile = viewModel.createPhotoFile()
        // The frame currently shown in the preview is saved through the view model when the
        // PreviewView can supply a bitmap; ImageCapture is used only when it cannot.
        if (cameraView.bitmap != null) {
            viewModel.saveBitmap(cameraView.bitmap!!, photoFile)
        } else {
            // create output options object which contains file
            val outputOptions =
                ImageCapture.OutputFileOptions
                    .Builder(photoFile)
                    .build()

            // set up image capture listener, which is triggered after photo has been saved
            imageCapture?.takePicture(
                outputOptions,
                mainExecutor,
                object : ImageCapture.OnImageSavedCallback {
                    override fun onError(exc: ImageCaptureException) {
                        postCaptureResult(false)
                    }

                    override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                        postCaptureResult(true)
                    }
                },
            )
        }
        // Tracked on every call, whichever capture path ran and whatever its outcome.
        StatisticsTracker.trackEventOnly("click_photoshoot_shoot")
    }

    fun postCaptureResult(success: Boolean) {
        // Assigning value, unlike postValue, requires the main thread and notifies observers
        // immediately.
        viewModel.savedLiveData.value = success
    }

    fun switchCamera() {
        lensFacing =
            if (lensFacing == CameraSelector.LENS_FACING_FRONT) {
                CameraSelector.LENS_FACING_BACK
            } else {
                CameraSelector.LENS_FACING_FRONT
            }
        val cameraProvider = this.cameraProvider
        if (cameraProvider != null) {
            isLegacyHardwareLevel(cameraProvider)
        }
        // Requesting the provider again leads back to bindCameraUseCases, whose unbindAll drops
        // the old lens before binding the one now in lensFacing.
        initCameraProvider()
        StatisticsTracker.trackEventOnly("click_photoshoot_evert")
    }
}
