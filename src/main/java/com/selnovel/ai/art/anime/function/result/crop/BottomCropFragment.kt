/*
 * Shows a crop screen for the current filter, inflating a face or style layout stub and wrapping
 * it in a CropPageView so the rest of the class uses one set of views. Choosing a ratio item
 * writes pixelLiveData, and its observer sets the crop aspect ratio. An image URI from
 * faceDetectResult is loaded into the crop view; on load the bitmap goes to face detection and the
 * loading animation runs until faceRects arrives, and the animation-stop handler then sets the tip
 * text and whether the draw button is enabled. Drawing crops and saves the image, and
 * CropResultCallback hands the file to ResultViewModel. cropPageView is assigned in onCreateView,
 * and every later hook reads it.
 */
package com.selnovel.ai.art.anime.function.result.crop

import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.StyleEventTracker
import app.binding.FragmentBottomCropBinding
import app.binding.ViewCropPageFaceBinding
import app.binding.ViewCropPageStyleBinding
import app.util.ClickDebouncer
import app.util2.LogUtil
import com.selnovel.ai.art.anime.R
import com.selnovel.ai.art.anime.function.FunctionActivity
import com.selnovel.ai.art.anime.function.FunctionViewModel
import com.selnovel.ai.art.anime.function.ResultViewModel
import com.selnovel.ai.art.anime.function.widget.AiCropImageView
import com.selnovel.ai.art.anime.function.widget.AiCropView
import com.selnovel.ai.art.anime.net.bean.PixelBean
import com.selnovel.ai.art.anime.net.bean.isFaceFilter
import com.selnovel.ai.art.anime.net.bean.isStyleFilter
import app.util2.AppUtils
import com.selnovel.ai.art.anime.util.ResourceUtil
import com.selnovel.ai.art.anime.util.runQuietly
import com.selnovel.ai.art.anime.widget.DIDALoadingView
import com.selnovel.ai.art.anime.widget.DrawableTextView
import com.daldevia.base.widget.view.TitleBar
import com.yalantis.ucrop.callback.BitmapCropCallback
import com.yalantis.ucrop.view.TransformImageView
import base.BaseBindingFragment
import listener.ItemClickListener
import java.util.Locale
import face.FaceResult
import com.google.mlkit.vision.face.FaceLandmark

class BottomCropFragment : BaseBindingFragment<FragmentBottomCropBinding>() {

    /**
     * Both view models come from the host activity's ViewModelProvider, so their state is shared
     * with the activity and its other fragments.
     */
    private lateinit var actViewModel: FunctionViewModel
    private lateinit var viewModel: ResultViewModel

    private val pixelAdapter = CropRatioAdapter()
    private lateinit var cropPageView: CropPageView
    /**
     * Faces from the latest detection, or null when none were found; written by the faceRects
     * observer and read by the animation callbacks and applyFaceBox.
     */
    private var faces: List<FaceResult>? = null
    /**
     * Created on the first crop; it keeps a reference to this fragment to reach its views and view
     * model.
     */
    private val cropCallback: CropResultCallback by lazy { CropResultCallback(this@BottomCropFragment) }
    private val transformListener: TransformImageView.TransformImageListener =
        object : TransformImageView.TransformImageListener {
            // Makes the crop view opaque and, when a bitmap is available, starts the loading
            // frames and sends the bitmap to face detection; with no bitmap, neither happens.
            override fun onLoadComplete() {
                cropPageView.cropView.alpha = 1f
                cropPageView.cropView.cropImageView.getViewBitmap()?.let { bitmap ->
                    cropPageView.loadingView.startFrames()
                    viewModel.detectFaceBitmap(bitmap, 0)
                }
            }

            // A load failure stops the loading frames and, inside FunctionActivity, returns to
            // photo selection.
            override fun onLoadFailure(e: Exception) {
                LogUtil.logIfEnabled("Tag_Function", "onLoadFailure e = $e")
                cropPageView.loadingView.stopFrames()
                if (activity is FunctionActivity)
                    (activity as FunctionActivity).navigateToPhotoSelect(true, true)
            }

            override fun onRotate(currentAngle: Float) {
            }

            override fun onScale(currentScale: Float) {
            }
        }

    /**
     * Gives the face and style layouts, whose views have different IDs, one shape for the rest of
     * the class.
     */
    interface CropPageView {
        val titleBar: TitleBar
        val cropView: AiCropView
        val pixelList: androidx.recyclerview.widget.RecyclerView
        val loadingView: DIDALoadingView
        val drawButton: DrawableTextView
        val faceDetectTip: TextView
    }

    class FaceCropPageView(private val binding: ViewCropPageFaceBinding) : CropPageView {
        override val titleBar: TitleBar get() = binding.titleBar
        override val cropView get() = binding.cropView
        override val pixelList get() = binding.pixelConfigList
        override val loadingView get() = binding.didaLoadingView
        override val drawButton: DrawableTextView get() = binding.drawButton
        override val faceDetectTip: TextView get() = binding.faceDetectTipText
    }

    class StyleCropPageView(private val binding: ViewCropPageStyleBinding) : CropPageView {
        override val titleBar: TitleBar get() = binding.titleBar
        override val cropView get() = binding.cropView
        override val pixelList get() = binding.pixelConfigList
        override val loadingView get() = binding.didaLoading
        override val drawButton: DrawableTextView get() = binding.btnDraw
        override val faceDetectTip: TextView get() = binding.faceDetectTip
    }

    /**
     * The view models are fetched here because onCreateView already reads viewModel.currentFilter
     * to pick a layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val hostActivity = requireActivity()
        actViewModel = ViewModelProvider(hostActivity)[FunctionViewModel::class.java]
        viewModel = ViewModelProvider(hostActivity).get(ResultViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Face filters get the face stub; every other filter, style filters included, gets the
        // style stub. When a stub was already inflated, viewStub is null and only its existing
        // binding is wrapped.
        if (viewModel.currentFilter.isFaceFilter()) {
            binding.faceStub.viewStub?.inflate()
            cropPageView = FaceCropPageView(binding.faceStub.binding as ViewCropPageFaceBinding)
        } else {
            binding.styleStub.viewStub?.inflate()
            cropPageView = StyleCropPageView(binding.styleStub.binding as ViewCropPageStyleBinding)
        }
        return view
    }

    override fun getTopView(): View {
        return cropPageView.titleBar
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Starts at ratio index 0 for style filters and 3 otherwise; the pixelList observer falls
        // back to 0 if the list is too short.
        pixelAdapter.selectedPosition = if (viewModel.currentFilter.isStyleFilter()) 0 else 3
        observeViewModel()
        actViewModel.loadPixelList()
    }

    private fun bindCropPageListeners() {
        cropPageView.titleBar.setOnClickBackListener {
            if (AppUtils.isFastClick()) {
                return@setOnClickBackListener
            }
            StyleEventTracker.sendFilterEvent(
                "click_cropping_return", viewModel.currentFilter
            )
            activity?.onBackPressed()
        }

        // The stop handler picks the outcome: no faces shows the no-face tip and enables drawing
        // only for style filters; two or more faces clear the tip, enable drawing and skip the
        // face box; exactly one face applies the face box, then enables drawing for style filters
        // when faceStatus is 6, and otherwise enables it, since currentFaces has one entry in that
        // branch.
        cropPageView.loadingView.animCallback = object : DIDALoadingView.AnimCallback {
            override fun onAnimStopped() {
                cropPageView.faceDetectTip.visibility = View.VISIBLE
                val currentFaces = faces
                if (currentFaces.isNullOrEmpty()) {
                    cropPageView.faceDetectTip.text = ResourceUtil.getString(R.string.face_detect_no_face)
                    viewModel.saveEnabled.value = viewModel.currentFilter.isStyleFilter()
                } else {
                    if (currentFaces.size >= 2) {
                        cropPageView.faceDetectTip.text = ""
                        viewModel.saveEnabled.value = true
                        return
                    }
                    applyFaceBox()
                    if (viewModel.faceStatus == 6) {
                        viewModel.saveEnabled.value = viewModel.currentFilter.isStyleFilter()
                    } else {
                        viewModel.saveEnabled.value = viewModel.currentFilter.isStyleFilter() || currentFaces.size == 1
                    }
                }
            }

            // While the animation runs the tip is hidden and drawing stays enabled unless the
            // filter is a face filter.
            override fun onAnimStarted() {
                viewModel.saveEnabled.value = !viewModel.currentFilter.isFaceFilter()
                cropPageView.faceDetectTip.visibility = View.INVISIBLE
            }
        }

        // The crop runs only once faceDetectResult holds a value, but both analytics events are
        // sent on every click.
        ClickDebouncer.setDebouncedClickListener(cropPageView.drawButton) {
            if (viewModel.faceDetectResult.value != null) {
                if (activity is FunctionActivity)
                    (activity as FunctionActivity).showAiLoadingDialog()
                cropPageView.cropView.cropImageView.cropAndSaveImage(
                    viewModel.compressFormat, viewModel.compressQuality, cropCallback
                )
            }

            // 发送生成点击事件
            StyleEventTracker.sendFilterEvent(
                "click_create", viewModel.currentFilter,
                viewModel.faceStatus.toString()
            )
            val pixelBean = viewModel.pixelLiveData.value
            // Locale.ENGLISH keeps the digits ASCII: a 3×4 bean gives "click_create_3:4", and a
            // missing bean gives "click_create_-1:-1".
            val ratioText = String.format(
                Locale.ENGLISH,
                "%d:%d",
                pixelBean?.width_ratio ?: -1,
                pixelBean?.height_ratio ?: -1
            )
            StyleEventTracker.sendFilterEvent(
                "click_create_$ratioText", viewModel.currentFilter
            )
        }
    }

    private fun observeViewModel() {
        // If the stored selection is out of range it resets to 0 (for example, index 3 with a
        // 3-item list), then the selected bean is pushed to pixelLiveData.
        actViewModel.pixelList.observe(viewLifecycleOwner) {
            if (!it.isNullOrEmpty()) {
                val dataLength = it.size
                val positionIndex = pixelAdapter.selectedPosition
                val isValidWithinRange = positionIndex in 0 until dataLength
                if (!isValidWithinRange) pixelAdapter.selectedPosition = 0
                pixelAdapter.setData(it)
                selectPixel(it[pixelAdapter.selectedPosition])
            }
        }

        // The button is written only when its state differs; a null value throws at the !! unwrap.
        viewModel.saveEnabled.observe(viewLifecycleOwner) {
            if (cropPageView.drawButton.isEnabled != it) {
                LogUtil.logTagged("Tag_Function", "createBtnEnableStatus = $it")
                cropPageView.drawButton.isEnabled = it!!
            }
        }

        // Once faces are detected the crop image is set up again and the current ratio is
        // reapplied.
        viewModel.faceDetected.observe(viewLifecycleOwner) {
            if (it) applyPixelRatio()
        }

        // Loading the image with the output URI and source bitmap is what later triggers
        // transformListener.onLoadComplete.
        viewModel.faceDetectResult.observe(viewLifecycleOwner) {
            val uri = it.uri
            if (uri != null) {
                cropPageView.cropView.cropImageView.loadImage(
                    uri, viewModel.createCropOutputUri(), viewModel.sourceBitmap
                )
            }
        }

        // A null list is ignored and an empty list clears faces; faces is set before the frames
        // stop, so the animation-stop handler reads the current list.
        viewModel.faceRects.observe(viewLifecycleOwner) { faces ->
            LogUtil.logTagged("Tag_Function", "listFacesChange faces = $faces")
            if (faces == null) return@observe
            if (faces.isEmpty()) {
                this@BottomCropFragment.faces = null
                cropPageView.loadingView.stopFrames()
            } else {
                this@BottomCropFragment.faces = faces
                cropPageView.loadingView.stopFrames()
            }
        }

        viewModel.pixelLiveData.observe(viewLifecycleOwner) {
            // Float division, so 16:9 gives about 1.778; a height_ratio of 0 yields Infinity,
            // which is passed on unchanged.
            val ratio = it.width_ratio.toFloat() / it.height_ratio
            setAspectRatio(ratio)
        }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        cropPageView.pixelList.layoutManager = LinearLayoutManager(
            requireContext(), RecyclerView.HORIZONTAL, false
        )
        // Tapping a ratio item only writes pixelLiveData; the observer above applies the aspect
        // ratio.
        pixelAdapter.onClickItemListener = (object : ItemClickListener<PixelBean> {
            override fun onItemClick(position: Int, data: PixelBean) {
                selectPixel(data)
            }
        })
        cropPageView.pixelList.adapter = pixelAdapter

        setupCropImage()
        cropPageView.cropView.overlayView.apply {
            freestyleCropMode = 0
        }
        bindCropPageListeners()
    }

    /**
     * Called from initView and again from applyPixelRatio, so the listeners below are
     * re-registered each time it runs.
     */
    private fun setupCropImage() {
        cropPageView.cropView.cropImageView.apply {
            setTransformImageListener(transformListener)
            setAnimListener(object : AiCropImageView.AnimListener {
                // With the item selected and exactly one face, the loading frames are started and
                // stopped at once, cycling the loading view's animation state.
                override fun onAnimFinished(isSelected: Boolean) {
                    if (!isSelected) return
                    faces?.apply {
                        if (size == 1) {
                            cropPageView.loadingView.startFrames()
                            cropPageView.loadingView.stopFrames()
                        }
                    }
                }
            })
            // Rotation is turned off on the crop image.
            isRotateEnabled = false
        }
        cropPageView.cropView.alpha = 1f
    }

    /**
     * Recomputed on every resume: the button shows a 20×20 ad icon only when the "draw_from_crop"
     * ad config is switched on and of reward type, otherwise the icon is cleared.
     */
    private fun updateDrawButton() {
        val ad = viewModel.getOrCreateAdConfig("draw_from_crop")
        if (ad.isSwitchOn() && ad.isRewardType()) {
            cropPageView.drawButton.setIcon(
                ContextCompat.getDrawable(requireContext(), R.drawable.selector_btn_ad_icon), 20, 20
            )
        } else cropPageView.drawButton.setIconDrawable(null)
    }

    private fun selectPixel(data: PixelBean) {
        viewModel.pixelLiveData.value = data
    }

    /**
     * Uses only the first face and returns early when there is no face or the current crop
     * rectangle is empty.
     */
    private fun applyFaceBox() {
        val face = faces?.getOrNull(0)
        if (face == null) {
            LogUtil.logIfEnabled("Tag_Function", "人脸数据为空")
            return
        }
        val cropRect = cropPageView.cropView.cropImageView.cropRect
        if (cropRect.isEmpty) {
            LogUtil.logIfEnabled("Tag_Function", "cropRect 为空")
            return
        }

        // Use the two landmarks as the horizontal bounds of the face box when both are present
        val faceRect = face.boundingBox
        val leftEar = face.landmark(FaceLandmark.LEFT_EAR)
        val rightEar = face.landmark(FaceLandmark.RIGHT_EAR)
        // The right ear's x becomes the left edge and the left ear's x the right edge; the top and
        // bottom stay from the bounding box.
        if (leftEar != null && rightEar != null) {
            faceRect.left = rightEar.position.x.toInt()
            faceRect.right = leftEar.position.x.toInt()
        }

        val faceRectF = RectF(faceRect)
        cropPageView.cropView.cropImageView.cropRect = faceRectF
        // The crop rectangle read before the face box was applied is passed together with the face
        // box to produce the tip text.
        val tipText = viewModel.describeFaceFit(cropRect, faceRectF)
        cropPageView.faceDetectTip.text = tipText
    }

    /**
     * Sets the target ratio and then refits the image inside the new crop bounds without
     * animation.
     */
    private fun setAspectRatio(value: Float) {
        cropPageView.cropView.cropImageView.targetAspectRatio = value
        cropPageView.cropView.cropImageView.setImageToWrapCropBounds(false)
    }

    /**
     * Does nothing beyond the setup when no ratio has been chosen yet.
     */
    private fun applyPixelRatio() {
        setupCropImage()
        val cropImageView = cropPageView.cropView.cropImageView
        val pixelBean = viewModel.pixelLiveData.value
        pixelBean?.apply {
            val rw = width_ratio.toFloat() / height_ratio
            setAspectRatio(rw)
        }
    }

    /**
     * Receives the uCrop result for cropAndSaveImage and reports back through the fragment it
     * holds.
     */
    private class CropResultCallback(
        private val fragment: BottomCropFragment
    ) : BitmapCropCallback {
        override fun onBitmapCropped(
            resultUri: Uri,
            offsetX: Int,
            offsetY: Int,
            imageWidth: Int,
            imageHeight: Int
        ) {
            fragment.cropPageView.loadingView.stopFrames(true)
            LogUtil.logInfo(
                "Tag_Function",
                "图片裁剪成功，路径:${resultUri.path}, ${resultUri.hashCode()}"
            )
            // For face filters the preview is the CDN rendering URL, falling back to
            // renderingImgUrl when the CDN value is blank; a null CDN URL or a style filter leaves
            // no preview.
            val previewImgUrl = if (fragment.viewModel.currentFilter.isFaceFilter())
                fragment.viewModel.currentFilter.renderingImgCdnUrl
                    ?.let { cdn ->
                        if (cdn.isBlank()) fragment.viewModel.currentFilter.renderingImgUrl else cdn
                    }
            else null
            // The result is handed on only inside FunctionActivity, after the loading dialog
            // closes with a 600 ms delay; with no usable preview URL the cropped file itself is
            // used as the preview.
            if (fragment.activity is FunctionActivity) {
                (fragment.activity as FunctionActivity).dismissAiLoading(600L) {
                    fragment.viewModel.handleCroppedResult(
                        resultUri,
                        previewImgUrl?.takeIf { it.isNotBlank() }?.let { Uri.parse(it) }
                            ?: resultUri
                    )
                }
            }
        }

        override fun onCropFailure(t: Throwable) {
            fragment.cropPageView.loadingView.stopFrames(true)
            // The loading dialog shown for the crop closes; the page stays for another try.
            (fragment.activity as? FunctionActivity)?.dismissAiLoading(0L)
            LogUtil.logError("Tag_Function", "图片裁剪失败", t)
            // Reported as an upload failure (the image could not be prepared) with the
            // throwable's message.
            fragment.viewModel.reportDrawError(
                fragment.viewModel.currentFilter,
                ResultViewModel.ERROR_UPLOAD,
                "crop image error ${t.message}"
            )
        }
    }

    /**
     * Detaches the crop and loading view callbacks inside runQuietly so they no longer reach this
     * fragment once its views are gone; the adapter is a field that outlives the view, so its
     * click listener is cleared too.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        runQuietly {
            cropPageView.cropView.overlayViewChangeListener = null
            cropPageView.cropView.cropImageView.setTransformImageListener(null)
            cropPageView.cropView.cropImageView.setAnimListener(null)
            cropPageView.loadingView.resetState()
        }
        pixelAdapter.onClickItemListener = null
    }

    override fun onResume() {
        super.onResume()
        updateDrawButton()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The crop-screen event is sent only when drawing came from the crop screen, tagged
        // "recent" for recent-gallery images and otherwise with the gallery type or "expression"
        // when that is missing.
        if (viewModel.drawFrom == "draw_from_crop") {
            if (viewModel.galleryBean?.source == "recent") {
                StyleEventTracker.sendFilterEvent(
                    "show_image_cropping", viewModel.currentFilter, "recent"
                )
            } else {
                StyleEventTracker.sendFilterEvent(
                    "show_image_cropping", viewModel.currentFilter,
                    viewModel.galleryBean?.type ?: "expression"
                )
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_bottom_crop
    }
}
