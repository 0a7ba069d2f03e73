/*
 * Drives one screen's image generation: it takes a photo (cropped or not), may wait for an
 * interstitial or rewarded ad, sends the image to the server through ResultModel, downloads the
 * result and exposes every state through LiveData and one-shot events. Requests enter through
 * handleCroppedResult or redrawWithFilter, which call prepareCommitBefore and then doDrawWork.
 * doDrawWork either parks the draw until adLoaderListener sees an inter or reward event, reuses a
 * CacheResult keyed by filter id, or starts a server job. Successes end in onResultImageLoader and
 * failures in reportDrawError, while ProgressHandler ticks progressPercent on the main looper.
 * loadFilterTemplate must run first, because it configures the engine and registers the ad
 * listener that onCleared removes; save and share then read the CacheResult last posted to
 * generateResult.
 */
package com.selnovel.ai.art.anime.function

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.util.ArrayMap
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.StyleEventTracker
import app.util2.AppUtils
import app.util2.LogUtil
import ads.RemoteConfig
import share.ShareChannel
import com.selnovel.ai.art.anime.R
import com.selnovel.ai.art.anime.function.result.FilterAdConfig
import com.selnovel.ai.art.anime.module.gallery.bean.GalleryBean
import com.selnovel.ai.art.anime.net.bean.FilterBean
import com.selnovel.ai.art.anime.net.bean.PixelBean
import com.selnovel.ai.art.anime.net.bean.isStyleFilter
import com.selnovel.ai.art.anime.util.ResourceUtil
import com.selnovel.ai.art.anime.util.ServerImageUtils
import com.daldevia.base.ad.AdEventLogger
import com.daldevia.base.ad.AdUtil
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import face.FaceResult

class ResultViewModel(app: Application) : AndroidViewModel(app) {

    companion object {
        const val TAG = "Tag_Function"

        /**
         * Values for stage; the code here sets STATE_RUNNING and compares against STATE_RUNNING
         * and STATE_DONE when a result arrives.
         */
        const val STATE_UNSET = -1
        const val STATE_STOPPED = -2
        const val STATE_IDLE = 0
        const val STATE_RUNNING = 1
        const val STATE_DONE = 2

        /**
         * Values for createStep: CREATING while a draw runs, SAVING then SHARING around
         * saveResultImage, and NONE once a draw ends either way.
         */
        const val STEP_NONE = 0
        const val STEP_CREATING = 1
        const val STEP_SAVING = 2
        const val STEP_SHARING = 3
        const val STEP_FINISHED = 4

        /**
         * First value of errorEvent pairs; reportDrawError keeps the cached entry only for
         * ERROR_LOAD_IMAGE, so a retry can reload the stored URL instead of regenerating.
         */
        const val ERROR_NO_NETWORK = -1
        const val ERROR_NO_RESULT = -2
        const val ERROR_LOAD_IMAGE = -3
        const val ERROR_SERVER = -4
        const val ERROR_UPLOAD = -5
        const val ERROR_TIMEOUT = -6

        /**
         * Values for entrance, which also names the generate analytics events; reportDrawError
         * prepends ENTRANCE_RETRY_PREFIX once, so homepage becomes retry_homepage after a failure.
         */
        const val ENTRANCE_HOMEPAGE = "homepage"
        const val ENTRANCE_CHANGE_PIC = "result_change_pic"
        const val ENTRANCE_CREATE = "result_create"
        const val ENTRANCE_REDRAW = "result_redraw"
        const val ENTRANCE_RETRY_PREFIX = "retry_"

        const val MIN_PROGRESS = 1

        /**
         * Values for drawFrom; getAdConfig maps crop and filter-list draws to their own remote
         * config keys and every other tag, redraw included, to the retry key.
         */
        const val DRAW_FROM_CROP = "draw_from_crop"
        const val DRAW_FROM_REDRAW = "draw_from_redraw"
        const val DRAW_FROM_FILTER_LIST = "draw_from_bottom_filter_list"
    }

    /**
     * The running server generation; doDrawWork cancels it before starting another, so only the
     * newest server request can post a result.
     */
    private var drawJob: Job? = null
    private var prepareShareJob: Job? = null

    var galleryBean: GalleryBean? = null

    var srcUri: Uri? = null
        private set
    var cropUri: Uri? = null
        private set

    /**
     * True while a draw is parked waiting for an ad; adLoaderListener reacts only while it is set
     * and clears it before restarting the draw.
     */
    private var needDoDrawWork = false
    /**
     * Whether the draw may run without showing an ad. doDrawWork sets it when the ad switch is off
     * or permission already exists, the ad listener sets it on an ad event, and
     * handleCroppedResult (unless isCrop) and redrawWithFilter reset it. While false,
     * ProgressHandler halts the bar at 10.
     */
    private var canDoDrawWork = false
    /**
     * onResultImageLoader sets this to ENTRANCE_CREATE after a result, and reportDrawError adds
     * the retry prefix after a failure.
     */
    var entrance = ENTRANCE_HOMEPAGE
        set(value) {
            field = value
            LogUtil.logTagged(TAG, "entrance = $value")
        }

    /**
     * Starts at STATE_UNSET; the pages show crop (0), creating (1) or the result (2).
     */
    val stage = MutableLiveData(-1)
    /**
     * Set true once a result has been loaded and false after a draw error.
     */
    val loading = SingleLiveEvent(false)

    val faceDetectResult = MutableLiveData<ResultModel.SrcResult>()
    /**
     * Results per filter id. An entry may be present with a null value after a reset;
     * findCacheResult treats that like a missing entry, and doDrawWork then generates anew.
     */
    private val cacheResults = ArrayMap<Int, CacheResult?>()

    val resultReady = SingleLiveEvent(false)
    val saveEvent = SingleLiveEvent(Pair(false, false))
    val shareFile = SingleLiveEvent<Pair<ShareChannel, File?>>()
    val createStep = SingleLiveEvent(STEP_NONE)
    val generateResult = SingleLiveEvent<Pair<Boolean, CacheResult?>>()
    val errorEvent = SingleLiveEvent<Pair<Int, String>>()

    val pixelLiveData: MutableLiveData<PixelBean>
        get() = imageEngine.pixelBean

    internal val imageEngine = ResultModel()
    val currentFilter: FilterBean
        get() = imageEngine.filterBean

    val sourceBitmap: Bitmap?
        get() = imageEngine.scaledBitmap
    val originalUri: Uri
        get() = imageEngine.srcImgUri

    val compressFormat: Bitmap.CompressFormat
        get() = imageEngine.compressFormat
    val compressQuality: Int
        get() = imageEngine.quality

    val faceDetected = SingleLiveEvent<Boolean>()
    var drawMode = 1
    var requestCode = 1001

    val progressPercent: MutableLiveData<Int> = MutableLiveData<Int>()
    internal val progressHandler = ProgressHandler(this)

    /**
     * Recomputed by every doDrawWork from the ad config switch for its drawFrom tag.
     */
    var needShowAd = true
        private set
    val adVisible = SingleLiveEvent(false)

    /** True while a draw waits for its ad before it starts. */
    val isDrawing: Boolean
        get() = needDoDrawWork
    /**
     * Receives ad events from AdUtil once loadFilterTemplate registers it. Each callback returns
     * at once unless a draw is parked, and only the inter and reward ad types count.
     */
    private val adLoaderListener = object : AdEventLogger {
        override fun logAdEvent(adPlatform: String, adType: String, entrance: String) {}

        // An ad event while waiting lifts the progress bar to at least 10 and restarts its
        // one-second tick.
        override fun logEvent(adPlatform: String, adType: String, entrance: String) {
            if (!needDoDrawWork) return
            if ("inter" == adType || "reward" == adType) {
                progressHandler.updateMinProgress(10)
            }
        }

        // Either this or logRevenue, whichever comes first for the ad, grants permission and
        // restarts the waiting draw; clearing needDoDrawWork makes the other one return early.
        override fun logEventWithFlag(adPlatform: String, adType: String, entrance: String, isPreload: Boolean) {
            if (!needDoDrawWork) return
            if ("inter" == adType || "reward" == adType) {
                needDoDrawWork = false
                canDoDrawWork = true
                doDrawWork(drawFrom, true)
            }
        }

        // Restarts the waiting draw after an ad. It reuses drawFrom and passes true, so
        // doDrawWork skips the generate events already sent before the ad.
        override fun logRevenue(adPlatform: String, adType: String, entrance: String, revenue: Double) {
            if (!needDoDrawWork) return
            if ("inter" == adType || "reward" == adType) {
                needDoDrawWork = false
                canDoDrawWork = true
                doDrawWork(drawFrom, true)
            }
        }
    }

    val adGate = SingleLiveEvent(Pair(false, false))
    var permissionGate = SingleLiveEvent(Pair(false, false))

    /** 选滤镜后UI改变的回调 */
    val filterSelection = SingleLiveEvent<Pair<FilterBean, Boolean>>()
    /**
     * Tag of the latest doDrawWork call, reused when an ad event restarts the draw.
     */
    var drawFrom: String = DRAW_FROM_CROP
        private set

    /**
     * Filled by getOrCreateAdConfig; doDrawWork reads here first and falls back to getAdConfig
     * without storing the result.
     */
    private val adConfigCache = ArrayMap<String, FilterAdConfig>(3)

    /**
     * Start of the current server or cache request in elapsedRealtime milliseconds, read by
     * reportProcessingTime.
     */
    private var commitTime: Long = SystemClock.elapsedRealtime()

    val saveEnabled = MutableLiveData<Boolean>()

    var faceRects = SingleLiveEvent<List<FaceResult>>()

    /**
     * Face check code: 1 for no faces and 5 for two or more come from updateFaceResults; 2, 3, 4
     * and 6 come from describeFaceFit. A single detected face leaves the previous value.
     */
    var faceStatus = 1

    /**
     * A null filterId means the current filter. Returns null both for an unknown id and for an
     * entry reset to null.
     */
    fun findCacheResult(filterId: Int? = null): CacheResult? = cacheResults[filterId ?: currentFilter.filterId]

    /**
     * Always rebuilds the config through getAdConfig and overwrites the stored one for this tag,
     * so each call picks up the current remote value.
     */
    fun getOrCreateAdConfig(drawFrom: String): FilterAdConfig {
        return getAdConfig(drawFrom).also {
            adConfigCache.put(drawFrom, it)
        }
    }

    /**
     * Reads the remote FilterAdConfig for the tag's key; when remote config returns null it uses a
     * local default with the switch on, an interstitial for crop draws and a rewarded ad for every
     * other tag.
     */
    private fun getAdConfig(funcTag: String): FilterAdConfig {
        val key = when (funcTag) {
            DRAW_FROM_CROP -> {
                "crop_page_create_button_ad"
            }

            DRAW_FROM_FILTER_LIST -> {
                "result_page_create_button_ad"
            }

            else -> {
                "retry_button_ad"
            }
        }
        RemoteConfig.getInstance().getRemoteObject(key, FilterAdConfig::class.java)?.let {
            LogUtil.logTagged(
                TAG,
                "[$funcTag]使用服务器广告配置, adType = ${it.adTypeAlias}, switch = ${it.switchValueAlias}",
            )
            return it
        }
        return when (funcTag) {
            DRAW_FROM_CROP -> {
                FilterAdConfig("inter", "on").also {
                    LogUtil.logTagged(
                        TAG,
                        "[$funcTag]使用本地广告默认值, adType = ${it.adTypeAlias}, switch = ${it.switchValueAlias}",
                    )
                }
            }

            DRAW_FROM_FILTER_LIST -> {
                FilterAdConfig("reward", "on").also {
                    LogUtil.logTagged(
                        TAG,
                        "[$funcTag]使用本地广告默认值, adType = ${it.adTypeAlias}, switch = ${it.switchValueAlias}",
                    )
                }
            }

            else -> {
                FilterAdConfig("reward", "on").also {
                    LogUtil.logTagged(
                        TAG,
                        "[$funcTag]使用本地广告默认值, adType = ${it.adTypeAlias}, switch = ${it.switchValueAlias}",
                    )
                }
            }
        }
    }

    /**
     * Puts the UI into the creating state and restarts the progress bar from 0 before any draw
     * starts.
     */
    fun prepareCommitBefore() {
        createStep.value = STEP_CREATING
        stage.value = STATE_RUNNING
        progressHandler.resetProgress()
        StyleEventTracker.sendFilterEvent("show_create_wait", currentFilter)
    }

    // 人脸框占检测区域的面积百分比决定提示语
    fun describeFaceFit(rectA: RectF, rectB: RectF): String {
        return if (rectA.contains(rectB)) {
            val percent = calcAreaPercent(rectA, rectB)
            if (percent >= 61) {
                faceStatus = 2
                ResourceUtil.getString(R.string.face_detect_face_too_large)
            } else if (percent in 4..60) {
                faceStatus = 3
                ResourceUtil.getString(R.string.face_detect_face_good)
            } else {
                faceStatus = 4
                ResourceUtil.getString(R.string.face_detect_face_too_small)
            }
        } else if (rectB.left <= rectA.left && rectB.right >= rectA.right ||
            rectB.top <= rectA.top && rectB.bottom >= rectA.bottom
        ) {
            faceStatus = 2
            ResourceUtil.getString(R.string.face_detect_face_too_large)
        } else {
            faceStatus = 6
            ResourceUtil.getString(R.string.face_detect_face_out_rect)
        }
    }

    /**
     * Area of inner as a whole percentage of outer, truncated; a zero or negative outer area
     * yields 0 instead of dividing by it.
     */
    private fun calcAreaPercent(outer: RectF, inner: RectF): Int {
        val outerArea = outer.width() * outer.height()
        val innerArea = inner.width() * inner.height()
        if (outerArea <= 0f) {
            return 0
        }
        return (innerArea / outerArea * 100).toInt()
    }

    /**
     * New file in the engine's work dir, named with the current time and the extension that
     * matches compressFormat.
     */
    fun createCropOutputUri(): Uri {
        return Uri.fromFile(
            File(
                imageEngine.workDir,
                "cropResult_" + System.currentTimeMillis() + imageEngine.extensionOf(imageEngine.compressFormat),
            ),
        )
    }

    /**
     * Stores both URIs and starts a crop draw. A style filter drops every cached result because
     * the image changed; unless isCrop is set, ad permission is reset so this draw needs a new ad.
     */
    fun handleCroppedResult(srcUri: Uri, cropUri: Uri, isCrop: Boolean = false) {
        this.srcUri = srcUri
        this.cropUri = cropUri
        prepareCommitBefore()
        if (currentFilter.isStyleFilter()) {
            cacheResults.clear()
        }
        if (!isCrop) {
            canDoDrawWork = false//每次处理图像都需要广告，但对于重绘来说不需要重置
        }
        doDrawWork(DRAW_FROM_CROP)
    }

    /**
     * Must run before any draw: it binds the filter and a ProgressReporter to the engine and
     * registers adLoaderListener.
     */
    fun loadFilterTemplate(filterBean: FilterBean) {
        // 新图像需要删除之前的结果
        cacheResults.clear()
        imageEngine.setupGenerateModel(filterBean, ProgressReporter(filterBean, this))
        AdUtil.addEventListener(adLoaderListener)
    }

    /**
     * True only when a result exists and the user has neither saved it nor seen the save dialog.
     */
    fun isUnsavedResult(filterId: Int? = null): Boolean {
        val cacheResult = findCacheResult(filterId) ?: return false
        return !cacheResult.hadShowSaveDlg && !cacheResult.hadSaved
    }

    /**
     * Posts the faces for display and sets faceStatus for the none and many cases.
     */
    private fun updateFaceResults(faces: List<FaceResult>?) {
        faceRects.postValue(faces)
        if (faces.isNullOrEmpty()) {
            faceStatus = 1
        } else if (faces.size >= 2) {
            faceStatus = 5
        }
    }

    /**
     * Common end of a successful draw, reached from both the cache path and the server path. In
     * STATE_RUNNING it only signals resultReady; in STATE_DONE the result goes straight to
     * generateResult with hadSaved as the first value. The entry's hadSaved is reset to false
     * afterwards.
     */
    private suspend fun onResultImageLoader(filterBean: FilterBean, cacheResult: CacheResult, hadSaved: Boolean) {
        val filterId = filterBean.filterId
        val currentStep = stage.value
        LogUtil.logTagged(TAG, "onResultImageLoader filterId = $filterId, resultUrl = $cacheResult, step = $currentStep")
        entrance = ENTRANCE_CREATE
        when (stage.value) {
            STATE_RUNNING -> {
                resultReady.postValue(true)
            }

            STATE_DONE -> {
                postResult(hadSaved, cacheResult)
            }
        }
        // Progress and step LiveData are set through value, which requires the main thread.
        withContext(Dispatchers.Main) {
            progressHandler.stopProgress()
            createStep.value = STEP_NONE
            cacheResult.hadSaved = false
            loading.value = true
        }
        withContext(Dispatchers.IO) {
            // Uses the current filter's entry, which is not necessarily cacheResult if the filter
            // changed meanwhile.
            // Puts the picked photo into the recent list and tells the photo page.
            saveRecentContinuation()
        }
    }

    /**
     * Reads or downloads the server image on IO. Any exception becomes (false, null) instead of
     * propagating, so callers check the pair.
     */
    private suspend fun loadImage(resultUrl: String): Pair<Boolean, File?> {
        val app = getApplication<Application>()

        return withContext(Dispatchers.IO) {
            try {
                val file = ServerImageUtils.getCacheImage(app, resultUrl)
                Pair<Boolean, File?>(true, file)
            } catch (e: Exception) {
                LogUtil.logError(TAG, "download image error", e)
                Pair<Boolean, File?>(false, null)
            }
        }
    }

    override fun onCleared() {
        // Removes the listener added by loadFilterTemplate, so later ad events no longer reach this
        // ViewModel.
        imageEngine.release()
        // Drops pending ticks so the handler stops touching this ViewModel.
        progressHandler.removeCallbacksAndMessages(null)
        cacheResults.clear()
        AdUtil.removeEventListener(adLoaderListener)
        super.onCleared()
    }

    /**
     * Shows the stored result for the filter with true as first value; does nothing when none is
     * stored.
     */
    fun selectFilterResult(filterBean: FilterBean = currentFilter) {
        val cacheResult = cacheResults[filterBean.filterId] ?: return
        postResult(true, cacheResult)
    }

    /**
     * Without a context or URI posts an empty SrcResult at once. Otherwise prepares the source
     * image on IO, then on Main clears srcUri so later draws fall back to originalUri, and drops
     * cached results: all of them for a style filter, only the current filter's otherwise.
     */
    fun detectFace(context: Context?, srcImgUri: Uri?) {
        if (context == null || srcImgUri == null) {
            faceDetectResult.postValue(ResultModel.SrcResult(null, null))
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            val result = imageEngine.handleSrcImage(context, srcImgUri)
            faceDetected.postValue(true)
            withContext(Dispatchers.Main) {
                srcUri = null

                if (currentFilter.isStyleFilter()) {
                    cacheResults.clear()
                } else {
                    cacheResults.put(currentFilter.filterId, null)
                }
            }
            faceDetectResult.postValue(result ?: ResultModel.SrcResult(null, null))
        }
    }

    /**
     * Detection runs on Default; the faces are applied back on viewModelScope's main dispatcher.
     */
    fun detectFaceBitmap(bitmap: Bitmap, rotationDegrees: Int) {
        viewModelScope.launch {
            val faces = withContext(Dispatchers.Default) {
                imageEngine.faceDetector.detect(bitmap, rotationDegrees)
            }
            updateFaceResults(faces)
        }
    }

    /**
     * A non-null item switches the filter and draws from the filter list; null redraws the current
     * filter and resets its cache entry so the server is asked again. Both paths reset ad
     * permission.
     */
    fun redrawWithFilter(item: FilterBean? = null) {
        prepareCommitBefore()
        if (item != null) {
            imageEngine.applyFilter(item)
        }
        canDoDrawWork = false
        if (item != null) {
            doDrawWork(DRAW_FROM_FILTER_LIST)
        } else {
            cacheResults.put(currentFilter.filterId, null)
            doDrawWork(DRAW_FROM_REDRAW)
        }
    }

    /**
     * Whole seconds since commitTime, truncated: 12700 ms gives 12s, sent as mode_step_12s with
     * the two ints passed in.
     */
    private fun reportProcessingTime(filterBean: FilterBean, mode: Int, step: Int) {
        val processingTime = (SystemClock.elapsedRealtime() - commitTime) / 1000
        val processingTimeStr = String.format(Locale.ENGLISH, "%ds", processingTime)
        StyleEventTracker.sendFilterEvent("server_photo_processing", filterBean, "${mode}_${step}_${processingTimeStr}")
    }

    /**
     * Must run on Main since it sets LiveData values. Load-image errors keep the cached URL so the
     * next try reloads it; every other error resets the entry. The retry prefix is added only
     * once.
     */
    fun reportDrawError(filterBean: FilterBean, errorCode: Int, errorMsg: String) {
        if (entrance.startsWith(ENTRANCE_RETRY_PREFIX).not()) {
            entrance = ENTRANCE_RETRY_PREFIX + entrance
        }
        errorEvent.value = errorCode to errorMsg
        if (errorCode != ERROR_LOAD_IMAGE) {
            cacheResults.put(filterBean.filterId, null)
        }
        progressHandler.stopProgress()
        createStep.value = STEP_NONE
        cacheResults[filterBean.filterId]?.hadSaved = false
        loading.value = false
    }

    /**
     * Uses postValue, so any thread may call it.
     */
    fun postResult(isCrop: Boolean, cacheResult: CacheResult?) {
        generateResult.postValue(Pair(isCrop, cacheResult))
    }

    /**
     * A generated result for one filter: the source URI, the server URL, save state, and share
     * files kept apart for the watermarked and unwatermarked versions so either can be reused.
     */
    data class CacheResult(
        val srcUri: Uri,
        val resultUrl: String?,
        var hadSaved: Boolean = false,
        var hadShowSaveDlg: Boolean = false,
        var hadRemoveWaterMark: Boolean = false,
        var shareSrcImgFile: File? = null,
        var shareWaterMarkImgFile: File? = null,
    )

    /**
     * Works on the result last posted to generateResult and returns without calling back when
     * there is none or its URL is empty. The watermark is drawn unless it was removed; hadSaved is
     * written to the current filter's entry, looked up again.
     */
    fun saveResultImage(context: Context, callback: (Boolean) -> Unit) {
        val cacheResult = generateResult.value?.second ?: return
        val imageUrl = cacheResult.resultUrl
        if (imageUrl.isNullOrEmpty()) return
        createStep.value = STEP_SAVING
        viewModelScope.launch(Dispatchers.Main) {
            val saveResult = imageEngine.saveImageToAlbum(context, imageUrl, !cacheResult.hadRemoveWaterMark)
            callback(saveResult)
            createStep.value = STEP_SHARING
            findCacheResult()?.hadSaved = saveResult
            saveEvent.postValue(true to false)
        }
    }

    fun applyFilter(bean: FilterBean? = null) {
        if (bean != null) {
            imageEngine.applyFilter(bean)
        }
    }

    /**
     * Posts the channel with a file, or with null on failure. A file already built for the current
     * watermark state is reused; otherwise a new timestamped JPEG in shareDir is made.
     */
    fun prepareShareImage(shareChannel: ShareChannel) {
        // Only the latest request delivers to shareFile.
        if (prepareShareJob?.isActive == true) {
            prepareShareJob?.cancel()
        }
        prepareShareJob = viewModelScope.launch {
            val cacheResult = generateResult.value?.second
            val url = cacheResult?.resultUrl
            if (cacheResult == null || url == null) {
                LogUtil.logIfEnabled(TAG, "share img is null")
                shareFile.value = shareChannel to null
                return@launch
            }

            val existingFile = if (cacheResult.hadRemoveWaterMark) {
                cacheResult.shareSrcImgFile?.takeIf { it.exists() }
            } else {
                cacheResult.shareWaterMarkImgFile?.takeIf { it.exists() }
            }
            if (existingFile != null) {
                shareFile.value = shareChannel to existingFile
                return@launch
            }

            val app = getApplication<Application>()
            val saveFile = File(imageEngine.shareDir, app.getString(R.string.app_name) + "_" + System.currentTimeMillis() + ".jpeg")
            if (!cacheResult.hadRemoveWaterMark) {
                withContext(Dispatchers.IO) {
                    try {
                        // Draws the same watermark the album copy gets and posts the file, or
                        // null when it could not be written.
                        prepareShareImageContinuation(app, url, saveFile, cacheResult, shareChannel)
                    } catch (ex: Exception) {
                        LogUtil.logError(TAG, "get share img file failed", ex)
                        shareFile.postValue(shareChannel to null)
                    }
                }
                return@launch
            }

            val cacheFile = try {
                withContext(Dispatchers.IO) {
                    ServerImageUtils.getCacheImage(app, url)
                }
            } catch (ex: Exception) {
                // A cancel from a newer request must not post null, so cancellation is rethrown.
                if (ex is CancellationException) throw ex
                LogUtil.logError(TAG, "get share img file failed", ex)
                shareFile.value = shareChannel to null
                return@launch
            }
            // Copies only when no file of that name exists yet.
            if (!saveFile.exists()) {
                withContext(Dispatchers.IO) {
                    cacheFile.copyTo(saveFile, true)
                }
            }
            // Remembered so the next share of this unwatermarked result reuses the file.
            cacheResult.shareSrcImgFile = saveFile
            shareFile.value = shareChannel to saveFile
        }
    }

    /**
     * Picks the ad config for the tag, then takes one of four paths: park until an ad event,
     * reload a cached URL, report no network, or run a server job. isWaterMarkDlgClick is true on
     * an ad restart and skips the analytics already sent.
     */
    private fun doDrawWork(adFuncTag: String, isWaterMarkDlgClick: Boolean = false) {
        drawFrom = adFuncTag
        drawJob?.cancel()
        val bean = currentFilter
        val adConfig = adConfigCache[adFuncTag] ?: getAdConfig(adFuncTag)
        needShowAd = adConfig.isSwitchOn()
        LogUtil.logTagged(
            TAG,
            "doDrawWork needShowAd = $needShowAd, canDoDrawWork = $canDoDrawWork, entrance = $entrance",
        )
        // With entrance homepage this sends generate_images and then generate_homepage.
        if (!isWaterMarkDlgClick) {
            StyleEventTracker.sendFilterEvent("generate_images", bean, entrance)
            if (entrance.startsWith(ENTRANCE_RETRY_PREFIX)) {
                StyleEventTracker.sendFilterEvent("retry_generate_${entrance.replace("generate_", "")}", bean)
            } else {
                StyleEventTracker.sendFilterEvent("generate_$entrance", bean)
            }
        }

        // No permission yet and ads on: sets resultReady and adVisible to false, parks the draw
        // and launches the ad step; adLoaderListener later calls back here with canDoDrawWork
        // true.
        if (!canDoDrawWork && needShowAd) {
            resultReady.value = false
            needDoDrawWork = true
            adVisible.value = false
            viewModelScope.launch {
                doDrawWorkContinuation(adConfig, bean)
            }
        } else {
            // Granting permission here lets the progress bar pass 10.
            canDoDrawWork = true
            progressHandler.updateMinProgress(10)
            // detectFace clears srcUri, in which case the engine's original image is sent.
            val imageUri = srcUri ?: originalUri
            val cacheResult = cacheResults[bean.filterId]
            val cacheImageUrl = cacheResult?.resultUrl
            // 剪切图像后，直接使用原来生成的图像
            if (cacheResult != null && !cacheImageUrl.isNullOrEmpty()) {
                viewModelScope.launch(Dispatchers.Main) {
                    progressHandler.updateMinProgress(90)
                    commitTime = SystemClock.elapsedRealtime()
                    val result = loadImage(cacheImageUrl)
                    if (!result.first)
                        reportProcessingTime(bean, imageEngine.getModelMinSize(), imageEngine.getModelMinSize())
                    if (result.first && result.second != null) {
                        onResultImageLoader(bean, cacheResult, true)
                    } else {
                        reportDrawError(bean, ERROR_LOAD_IMAGE, "load image error")
                    }
                }
            } else if (!AppUtils.isNetworkConnected()) {
                reportDrawError(bean, ERROR_NO_NETWORK, "no network")
            } else {
                drawJob = viewModelScope.launch {
                    commitTime = SystemClock.elapsedRealtime()
                    val serverResult = imageEngine.generateResult(this, getApplication<Application>(), imageUri, bean.tabCode)
                    // Status -999 ends the job quietly, with no error event and no result.
                    if (serverResult.status == -999) {
                        return@launch
                    }
                    val resultUrl = if (serverResult.isSuccess) {
                        serverResult.resolveUrl(bean.getType())
                    } else {
                        null
                    }
                    if (resultUrl.isNullOrEmpty()) {
                        reportProcessingTime(bean, imageEngine.getModelMaxSize(), imageEngine.getModelStep())
                        withContext(Dispatchers.Main) {
                            val errMsg = ResultModel.getServerErrorMsg(serverResult)
                            reportDrawError(bean, ERROR_SERVER, errMsg)
                        }
                        return@launch
                    }

                    progressHandler.updateMinProgress(90)
                    // Stored before the download so a load failure leaves the URL for a retry
                    // through the cache path.
                    val result = CacheResult(imageUri, resultUrl)
                    cacheResults[bean.filterId] = result
                    val loadResult = loadImage(resultUrl)
                    if (loadResult.second == null) {
                        withContext(Dispatchers.Main) {
                            reportDrawError(bean, ERROR_LOAD_IMAGE, "load image error")
                        }
                        return@launch
                    }

                    reportProcessingTime(bean, imageEngine.getModelMaxSize(), imageEngine.getModelMinSize())
                    onResultImageLoader(bean, result, false)
                }
            }
        }
    }

    /**
     * Main-looper ticker for progressPercent: each tick adds 1 and schedules the next one a second
     * later. It stops at 99, and while canDoDrawWork is false it stops at 10 without rescheduling,
     * so ticking resumes only when updateMinProgress runs again.
     */
    class ProgressHandler(private val engine: ResultViewModel) : Handler(Looper.getMainLooper()) {
        private val WHAT_TICK = 100

        /**
         * Restarts the one-second tick and raises progress to minValue only when it is below; it
         * never lowers it. Example: 5 with 10 gives 10, 40 with 10 stays 40, and the -1 left by
         * stopProgress counts as below.
         */
        fun updateMinProgress(minValue: Int? = null) {
            removeMessages(WHAT_TICK)
            sendEmptyMessageDelayed(WHAT_TICK, 1000)
            if (minValue != null && (engine.progressPercent.value
                    ?: 0) < minValue
            ) {
                engine.progressPercent.value = minValue
                LogUtil.logTagged(TAG, "update minProgress $minValue")
            }
        }

        /**
         * Schedules the tick first, then sets progress to 0.
         */
        fun resetProgress() {
            updateMinProgress()
            engine.progressPercent.value = 0
            LogUtil.logTagged(TAG, "reset progress")
        }

        /**
         * Cancels the tick and sets -1, which lies below any minimum, so the next
         * updateMinProgress lifts it again.
         */
        fun stopProgress() {
            removeMessages(WHAT_TICK)
            engine.progressPercent.value = -1
        }

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == WHAT_TICK) {
                val progress = engine.progressPercent.value ?: 0
                if (progress >= 99) {
                    return
                }
                if (!engine.canDoDrawWork) {
                    if (progress >= 10) {
                        // 未获得生成许可时，进度最多涨到10
                        return
                    }
                }
                engine.progressPercent.value = progress + 1
                updateMinProgress()
            }
        }
    }
}
