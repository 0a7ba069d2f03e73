/*
 * Shows a filter preview as an ImageView that can sweep a white vertical line across the view,
 * with the rendered image on one side of the line, the underlay image on the other, and a title
 * image on top. setFilter or setFilterData clears earlier state and runs loadRunnable. That
 * runnable fetches the three bitmaps in parallel coroutines, either from bundled resources or from
 * a primary URL with a backup URL, and hands them to setBitmapsAsync. setBitmapsAsync scales the
 * scan bounds and speed to the view width, marks the view ready and may call startScan. onDraw
 * then redraws every frame, moving the line by an eased step until the set number of sweeps is
 * done. loadImage is a separate path that loads into the ImageView itself and shares only its size
 * and transformation settings with later scan loads.
 */
package com.selnovel.ai.art.anime.widget

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Size
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import app.bitmap.BitmapManager
import app.util2.UiUtils
import com.selnovel.ai.art.anime.R
import com.selnovel.ai.art.anime.net.DataCacheUtil
import com.selnovel.ai.art.anime.net.bean.FilterBean
import com.selnovel.ai.art.anime.util.ServerImageUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Registers itself as a global layout listener so the first layout with a positive size is
 * recorded through setViewSize. Coroutine work starts in its own Dispatchers.Default scope and
 * switches to Main for listener calls.
 */
class ScanlineImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr), ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Receives false when the three loads miss the 20-second timeout; otherwise it receives
     * whether the rendering (dst) bitmap loaded. It is always called on the main thread.
     */
    interface OnFinishedListener {
        fun onFinished(hasResource: Boolean)
    }

    /**
     * onMeasure writes raw spec sizes here and setViewSize writes real ones; scan geometry, buffer
     * size and the Glide decode size all read these.
     */
    private var viewWidth = 0
    private var viewHeight = 0

    //baseBitmap
    private var bufferBitmap: Bitmap? = null
    /**
     * The rendering image; during a scan it stays visible only left of the scan line.
     */
    private var dstBitmap: Bitmap? = null
    /**
     * The underlay image, drawn as the whole background of each scan frame, so it shows right of
     * the line.
     */
    private var srcBitmap: Bitmap? = null
    private var titleBitmap: Bitmap? = null

    // 状态变量
    private var showSrc = false //优先展示Src
    private var scrollOffset = 0f  //扫描线x坐标偏移
    private var flipped = false  //镜面
    private var scanning = false  //扫描状态
    private var ready = false  //是否可以扫描
    /**
     * A forward (leftward) pass ends once scanX drops below this; setBitmapsAsync scales it by
     * view width.
     */
    private var leftBound = 250  //左边界定义
    /**
     * Negative by default, so the line starts past the right edge. At width 1008, scanX starts at
     * 1008 - 0 + 850 = 1858.
     */
    private var rightBound = DEFAULT_OFFSET //右边界定义
    private val maxSize = DEFAULT_MAX_SIZE  //maxSize
    /**
     * Largest step in pixels per frame; computeEaseOffset multiplies it by a sine factor.
     */
    private var amplitude = DEFAULT_AMPLITUDE  //扫描线幅度,影响扫描线速度
    private var forward = true  //
    /**
     * The initial true is replaced in init by the title_visible attribute, which defaults to
     * false.
     */
    private var titleVisible = true  //加载完成后是否自动扫描
    /**
     * clearState cancels the jobs launched here but not the scope itself.
     */
    private val scope = CoroutineScope(Dispatchers.Default)
    private var filterId: Int = -1
    private var filterName: String? = null
    private var fromSource = ""  // 记录来源参数
    /**
     * Cancelled by clearState, so a superseded load neither sets bitmaps nor notifies the
     * listener.
     */
    private var loadJob: Job? = null
    private var animationJob: Job? = null
    /**
     * Places dst centered at its own pixel size; dstBitmapShowRectF hands out copies of it.
     */
    private var dstRectF: RectF? = null
    private var titleUrl: String? = null
    private var underlayUrl: String? = null
    private var renderingUrl: String? = null
    private var titleCdnUrl: String? = null
    private var underlayCdnUrl: String? = null
    private var renderingCdnUrl: String? = null
    /**
     * Lets onGlobalLayout act only once.
     */
    private var layoutReady = false  //布局初始化是否完成
    /**
     * When true, a finished load starts a scan even if titleVisible is false; that load then
     * resets it.
     */
    var autoPlayOnce = false  //自动播放一次
    var listener: OnFinishedListener? = null
    var hideTitle: Boolean = false  // 是否隐藏标题
    private var banner = false // 是否在banner展示
    /**
     * When set, this replaces viewWidth and viewHeight as the decode size for scan bitmaps.
     */
    var currentSize: Size? = null
    /**
     * Applied to every scan bitmap request and also passed on by loadImage.
     */
    var imgTransformations: List<Transformation<Bitmap>>? = null

    //扫描的次数
    var scanAnimCount: Int = DEFAULT_SCAN_COUNT
        set(value) {
            // Values below 1 become 1, so 0 still gives one round trip.
            field = value.coerceAtLeast(1)
        }
    /**
     * Scan frames are drawn only when this is 1, a scan is running and all needed bitmaps are
     * valid; startScan sets it to 1 after its delay.
     */
    private var state = 0 // 0=纯目标图 1=对齐扫描动画
    /**
     * Counts direction reversals, so one full left-and-back sweep adds 2.
     */
    private var stepCount = 0 //扫描的次数
    /**
     * Every startScan call overwrites this.
     */
    private var skipSrcImg = false  //为 true 时扫描不自动结束

    //扫描线顶部向下偏移px
    private var offsetPx: Float = UiUtils.dpToPx(50f)

    /**
     * Shared by all drawing; drawScanLine restores its color and drawMaskedBitmap clears its
     * xfermode after use.
     */
    private val paint = Paint()

    init {

        // Reads only skip_src_img and title_visible, then recycles the TypedArray.
        context.obtainStyledAttributes(attrs, R.styleable.ScanlineImageView).apply {
            skipSrcImg = getBoolean(R.styleable.ScanlineImageView_skip_src_img, false)
            titleVisible = getBoolean(R.styleable.ScanlineImageView_title_visible, false)
            recycle()
        }
        // onGlobalLayout removes this again after the first layout with a positive size.
        viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    /**
     * Cancels loads and animation and drops the bitmaps, so onDraw draws only the ImageView's own
     * drawable until the next load finishes.
     */
    fun resetAndRedraw() {
        clearState()
        invalidate()
    }

    /**
     * Records spec sizes before layout. For AT_MOST specs these are upper limits, which
     * onSizeChanged later replaces.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        viewWidth = MeasureSpec.getSize(widthMeasureSpec)
        viewHeight = MeasureSpec.getSize(heightMeasureSpec)
    }

    // lifecycle - bindings & layout

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        setViewSize(w, h)
    }

    /**
     * The ImageView's own drawable is drawn first; scan content draws over it only after
     * setBitmapsAsync sets ready. While flipped, the canvas is mirrored about the vertical center.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!ready) return
        if (flipped) {
            canvas.save()
            canvas.translate(viewWidth.toFloat(), 0f)
            canvas.scale(-1f, 1f)
            drawFrame(canvas)
            canvas.restore()
        } else {
            drawFrame(canvas)
        }
    }

    /**
     * Acts only on the first layout that yields a positive size, then unregisters.
     */
    override fun onGlobalLayout() {
        if (!layoutReady && width > 0 && height > 0) {
            layoutReady = true
            setViewSize(width, height)
            viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }

    /**
     * 加载src/dst/title
     */
    private val loadRunnable = Runnable {
        // Runs on the caller's thread, or on the main thread when posted. A bundled image bean for
        // filterId switches loading from URLs to drawable resources.
        val localBean = DataCacheUtil.getLocalImageBean(filterId)
        // The three loads below run at the same time, and loadJob is stored so that clearState can
        // cancel them.
        loadJob = scope.launch {
            val titleDeferred = async {
                // Banner mode ignores the bundled title and underlay and fetches them by URL.
                if (localBean != null && !isBanner()) {
                    loadFromResource(filterId, filterName, "title", localBean.titleImgResId)
                } else {
                    loadBitmapWithFallback(filterId, filterName, "title", titleCdnUrl, titleUrl)
                }
            }
            val underlayDeferred = async {
                if (localBean != null && !isBanner()) {
                    loadFromResource(
                        filterId, filterName, "underlay", localBean.underlayImgResId
                    )
                } else {
                    loadBitmapWithFallback(
                        filterId, filterName, "underlay", underlayCdnUrl, underlayUrl
                    )
                }
            }
            val renderingDeferred = async {
                // Rendering uses the bundled bean whenever one exists: the carousel image in
                // banner mode, the rendering image otherwise.
                if (localBean != null) {
                    val resId = if (isBanner()) {
                        localBean.carouselImgResId
                    } else {
                        localBean.renderingImgResId
                    }
                    loadFromResource(filterId, filterName, "rendering", resId)
                } else {
                    loadBitmapWithFallback(
                        filterId, filterName, "rendering", renderingCdnUrl, renderingUrl
                    )
                }
            }

            // One 20-second limit covers all three awaits together; when it expires, result is
            // null.
            val result = withTimeoutOrNull(20000) {
                Triple(
                    titleDeferred.await(),
                    underlayDeferred.await(),
                    renderingDeferred.await()
                )
            }

            // False after clearState has cancelled this load, so stale bitmaps are dropped.
            if (!isActive) return@launch

            if (result == null) {
                withContext(Dispatchers.Main) { listener?.onFinished(false) }
                return@launch
            }

            // The Glide targets are discarded; only the bitmaps are kept, and any of them may be
            // null.
            val (_, title) = result.first
            val (_, src) = result.second
            val (_, dst) = result.third

            withContext(Dispatchers.Main) {
                // If the host is destroyed, the view stays not ready and the listener is not
                // called.
                if (isContextDestroyed(context)) {
                    ready = false
                    return@withContext
                }
                setBitmapsAsync(title, src, dst)
            }
        }
    }

    /**
     * A resource id takes the Int branch of loadBitmap, which skips disk caching.
     */
    private suspend fun loadFromResource(
        filterId: Int, filterName: String?, type: String, @DrawableRes resId: Int
    ): Pair<Target<Bitmap>?, Bitmap?> {
        return loadBitmap(filterId, filterName, resId, type)
    }


    /**
     * Tries the CDN URL first. A null or blank primary URL yields no bitmap, so loading falls
     * straight through to the backup URL.
     */
    private suspend fun loadBitmapWithFallback(
        filterId: Int, filterName: String?, type: String, primaryUrl: String?, backupUrl: String?
    ): Pair<Target<Bitmap>?, Bitmap?> {
        val (primaryTarget, primaryBitmap) = loadBitmap(
            filterId, filterName, primaryUrl, type
        )

        if (primaryBitmap != null) {
            return Pair(primaryTarget, primaryBitmap)
        }
        // Clears the failed primary target in Glide before the backup request is issued.
        primaryTarget?.let { Glide.with(context).clear(it) }
        return loadBitmap(
            filterId, filterName, backupUrl, type
        )
    }

    /**
     * 更新控件尺寸
     */
    private fun setViewSize(w: Int, h: Int) {
        // Ignores non-positive sizes so that a collapsed layout does not overwrite known
        // dimensions.
        if (w <= 0 || h <= 0) return
        if (w == viewWidth && viewHeight == h) {
            return
        }
        viewWidth = w
        viewHeight = h
    }

    /**
     * Example: an 800x600 dst in a 1008x1008 view gives (104, 204, 904, 804). A side at least as
     * large as the view starts at 0.
     */
    private fun computeDstRect(dst: Bitmap?) {
        dstRectF = if (dst != null) {
            val bitmapWidth = dst.width.toFloat()
            val bitmapHeight = dst.height.toFloat()
            val dtransX = if (bitmapWidth < viewWidth) {
                (viewWidth - bitmapWidth) / 2f
            } else 0f // 如果 drawable 宽度 >= view，就贴左边

            val dtransY = if (bitmapHeight < viewHeight) {
                (viewHeight - bitmapHeight) / 2f
            } else 0f
            RectF(
                dtransX, dtransY, bitmapWidth + dtransX, bitmapHeight + dtransY)
        } else null
    }

    /**
     * 按控件宽度缩放扫描参数，并设置图片
     */
    private suspend fun setBitmapsAsync(
        bufTitle: Bitmap?, bufSrc: Bitmap?, bufDst: Bitmap?
    ) {
        // Example: at width 504, scale is 0.5, so the defaults become leftBound 125, rightBound
        // -425 and amplitude 20. These are multiplied in place; clearState resets them before each
        // load so the scaling does not compound.
        withContext(Dispatchers.Default) {
            val scale = viewWidth * 1.0 / maxSize
            leftBound = (leftBound * scale).toInt()
            rightBound = (rightBound * scale).toInt()
            //扫描线顶部偏移设为控件高度
            offsetPx = viewHeight.toFloat()
            amplitude *= scale
            dstBitmap = bufDst
            computeDstRect(bufDst)
            srcBitmap = bufSrc
            titleBitmap = bufTitle
            ready = true
            // Still true unless clearState cancelled the load in the meantime.
            if (loadJob?.isActive == true) {
                withContext(Dispatchers.Main) {
                    listener?.onFinished(bufDst != null)
                    // With no auto-scan requested, the static image is drawn; otherwise a scan
                    // starts after one second.
                    if (!titleVisible && !autoPlayOnce) {
                        state = 0
                        invalidate()
                    } else {
                        if (autoPlayOnce) {
                            autoPlayOnce = false
                        }
                        startScan(delayMs = 1000)
                    }
                }
            }
        }
    }

    /** 加载图片 */
    private suspend fun loadBitmap(
        filterId: Int, filterName: String?, url: Any?, type: String
    ): Pair<Target<Bitmap>?, Bitmap?> {
        // A null model or a blank string issues no request and gives (null, null).
        if (url == null || (url is String && url.isBlank())) return Pair(
            null, null
        )
        // Receives nothing itself. The bitmap comes from the request listener, whose true return
        // on success skips this target's callback.
        val target: Target<Bitmap> = EmptyBitmapTarget()

        return suspendCoroutine { cont ->
            val context = context
            // For a destroyed host, returns the unused target with no bitmap and marks the view
            // not ready.
            if (isContextDestroyed(context)) {
                ready = false
                cont.resume(Pair(target, null))
                return@suspendCoroutine
            }
            val builder =
                Glide.with(context).asBitmap().override(viewWidth, viewHeight)
            // Strings go through ServerImageUtils.toModel with a signature and full disk caching.
            // Resource ids get no disk caching. Other models load as given, with the signature.
            var request: RequestBuilder<Bitmap>? = when (url) {
                is String -> {
                    builder.load(ServerImageUtils.toModel(url))
                        .signature(ServerImageUtils.getRequestOptions())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                }

                is Int -> {
                    builder.load(url).diskCacheStrategy(DiskCacheStrategy.NONE)
                }

                else -> {
                    builder.load(url).signature(ServerImageUtils.getRequestOptions())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                }
            }
            imgTransformations?.let {
                request = request?.transform(*it.toTypedArray())
            }
            // A caller-set size replaces the view-size override already on the builder.
            currentSize?.let {
                request = request?.override(it.width, it.height)
            }

            request?.listener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean
                ): Boolean {
                    // A continuation can resume only once; a second resume throws
                    // IllegalStateException, which is swallowed here.
                    try {
                        cont.resume(Pair(target, null))
                    } catch (e: IllegalStateException) {
                    }
                    // False lets Glide run its normal failure handling on the target.
                    return false
                }

                override fun onResourceReady( r: Bitmap, m: Any,
                                           t: Target<Bitmap>?, src: DataSource, first: Boolean
                ): Boolean {

                    try {

                        cont.resume(Pair(t, r))
                    } catch (e: IllegalStateException) {
                    }
                    return true
                }
            })!!.into(target)
        }
    }

    /**
     * A wrapped context (such as a themed one) is judged by the context it wraps. Any context
     * that wraps no Activity counts as destroyed, so loads from it resolve to no bitmap and ready
     * goes false.
     */
    private fun isContextDestroyed(context: Context): Boolean = when (val owner: Any = context) {
        is Activity -> owner.isDestroyed
        is Fragment -> owner.isRemoving
        is ContextWrapper -> isContextDestroyed(owner.baseContext)
        else -> true
    }

    /**
     * No-op target that only gives Glide something to deliver into.
     */
    private class EmptyBitmapTarget : CustomTarget<Bitmap>() {
        override fun onResourceReady(r: Bitmap, tr: Transition<in Bitmap>?) {}
        override fun onLoadCleared(errorDrawable: Drawable?) {}
    }

    /**
     * Loads into this ImageView itself. A non-null size and transformations are also kept for
     * later scan loads; null arguments leave the earlier values.
     */
    fun loadImage(
        url: Any?,
        errorUrl: Any? = null,
        errorPh: Int = -1,
        ratio: Float = -1f,
        size: Size? = null,
        transform: DrawableTransitionOptions? = null,
        listener: RequestListener<Drawable>? = null,
        transformations: List<Transformation<Bitmap>>? = null
    ) {
        // 更新成员变量
        transformations?.let {
            imgTransformations = it
        }
        size?.let {
            currentSize = it
        }

        ServerImageUtils.loadImageInView(
            this, url, errorPh, ratio, size, transform, transformations, GlideLoadListener(
            errorUrl, listener, this@ScanlineImageView, errorPh, ratio, size, transform, transformations
        )
        )
    }

    /**
     * Glide 加载监听器，处理主图加载失败后的重试逻辑
     */
    private class GlideLoadListener(
        private val errorUrl: Any?,
        private val originalListener: RequestListener<Drawable>?,
        private val view: ScanlineImageView,
        private val errorPh: Int,
        private val ratio: Float,
        private val size: Size?,
        private val transform: DrawableTransitionOptions?,
        private val transformations: List<Transformation<Bitmap>>?
    ) : RequestListener<Drawable> {
        /**
         * A usable errorUrl (non-null, and non-blank if it is a string) triggers one retry posted
         * to the view. The caller's listener is not told about this first failure.
         */
        override fun onLoadFailed(
            e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean
        ): Boolean {

            if (errorUrl != null && (errorUrl !is String || errorUrl.isNotBlank())) {
                view.post {
                    retryLoad(view, errorUrl, errorPh, ratio, size, transform, transformations, originalListener)
                }
                return false
            }

            // Without a retry URL, the caller's listener decides the result, and the result is
            // false when there is no listener.
            return originalListener?.onLoadFailed(
                e, model, target, isFirstResource
            ) ?: false
        }

        override fun onResourceReady(
            resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean
        ): Boolean {
            // Returns false when there is no caller listener, so Glide sets the drawable itself.
            return originalListener?.onResourceReady(
                resource, model, target, dataSource, isFirstResource
            ) ?: false
        }

        /**
         * Passes the caller's listener directly instead of a new wrapper, so a failed retry is not
         * retried again.
         */
        private fun retryLoad(
            view: ScanlineImageView,
            errorUrl: Any?,
            errorPh: Int,
            ratio: Float,
            size: Size?,
            transform: DrawableTransitionOptions?,
            transformations: List<Transformation<Bitmap>>?,
            originalListener: RequestListener<Drawable>?
        ) {
            ServerImageUtils.loadImageInView(
                view, errorUrl, errorPh, ratio, size, transform, transformations, originalListener
            )
        }
    }


    //**扫描动画***********************************/

    val dstBitmapShowRectF: RectF
        get() = RectF(dstRectF)

    /**
     * The mask buffer is recreated whenever it is missing, recycled or sized differently from the
     * view.
     */
    private fun drawFrame(canvas: Canvas) {
        if (bufferBitmap == null || bufferBitmap!!.width != viewWidth || bufferBitmap!!.height != viewHeight || bufferBitmap!!.isRecycled) {
            bufferBitmap = BitmapManager.getBlankBitmap(viewWidth, viewHeight)
        }
        if (isFullFrame()) {
            drawStaticImages(canvas)
        } else {
            drawScanFrame(canvas)
        }
    }

    /**
     * Draws nothing unless dst is valid. With showSrc and a valid underlay, the underlay replaces
     * dst; the title then goes on top unless hidden.
     */
    private fun drawStaticImages(canvas: Canvas) {

        if (!isBitmapValid(dstBitmap)) return

        if (showSrc && isBitmapValid(srcBitmap)) {
            drawBitmapScaled(canvas, srcBitmap, viewWidth, viewHeight)
        } else {
            drawBitmapScaled(canvas, dstBitmap, viewWidth, viewHeight)
        }
        if (hideTitle) return
        if (!isBitmapValid(titleBitmap)) return
        drawBitmapScaled(canvas, titleBitmap, viewWidth, viewHeight)
    }

    /**
     * The order matters: underlay as background, dst in an offscreen layer, the mask removing dst
     * right of scanX, layer restore, then the line and the title above everything.
     */
    private fun drawScanFrame(canvas: Canvas) {
        val offset = computeEaseOffset(viewWidth)
        // The step is added before scanX is computed, so the first scan frame is already one step
        // in.
        scrollOffset += offset

        // 1. 绘制 Src Bitmap，作为背景
        drawBitmapScaled(canvas, srcBitmap, viewWidth, viewHeight)

        // 计算扫描线位置
        val scanX = computeScanX(viewWidth)

        // 更新扫描方向
        updateDirection(viewWidth, scanX)

        // 2. 使用 saveLayer 包住 Dst 部分
        val layerId = canvas.saveLayer(0f, 0f, viewWidth.toFloat(), viewHeight.toFloat(), paint)

        // 3. 绘制 Dst Bitmap
        drawBitmapScaled(canvas, dstBitmap, viewWidth, viewHeight)

        // 4. 使用 bufferBitmap 遮罩掉遮挡住Dst部分
        drawMaskedBitmap(canvas, scanX)

        // 5. 恢复到原来的图层
        canvas.restoreToCount(layerId)

        // 6. 画扫描线
        drawScanLine(canvas, scanX)

        drawTitleOverlay(canvas)

        // 7. 检查扫描是否结束
        if (skipSrcImg || stepCount < scanAnimCount * 2) {
            // With skipSrcImg the sweep never ends; otherwise it ends after scanAnimCount round
            // trips. The step is applied once per frame, so speed follows the frame rate.
            invalidate()
        } else {
            // With scanning false, the next frame is a full frame, so it draws the static image
            // and schedules no further redraw.
            scanning = false
            // 扫描结束后，确保绘制最终图像
            invalidate()
        }
    }

    /// 计算扫描线位置
    private fun computeScanX(viewWidth: Int): Float {
        // Example at width 1008 with default bounds: scrollOffset 1608 gives 1008 - 1608 + 850 =
        // 250, exactly leftBound.
        return viewWidth - scrollOffset - rightBound
    }

    /**
     * Step = amplitude * sin((edgeDistance - |scrollOffset|) / edgeDistance * PI/2), at least 1.
     * At width 1008, edgeDistance = 1608: scrollOffset 0 gives 40 px, 804 gives about 28.3, and
     * near 1608 the step falls to 1, so the line slows toward the left bound.
     */
    private fun computeEaseOffset(viewWidth: Int): Float {
        val edgeDistance: Float = (viewWidth - leftBound - rightBound).toFloat()
        // 计算基础偏移量
        val offset =
            (sin((edgeDistance - abs(scrollOffset)) * 1.0f / edgeDistance * PI / 2) * amplitude).toFloat().coerceAtLeast(1.0f)
        // Negative on the backward pass, which brings scrollOffset back toward 0, where steps are
        // largest.
        return if (forward) offset else -offset // 根据方向修改偏移量
    }

    /**
     * A forward pass ends below leftBound; a backward pass ends above viewWidth - rightBound,
     * which is 1858 at width 1008.
     */
    private fun updateDirection(viewWidth: Int, scanX: Float) {
        if (forward && scanX < leftBound) {
            forward = false
            stepCount++
        } else if (!forward && scanX > viewWidth - rightBound) {
            forward = true
            stepCount++
        }
    }

    /**
     * A 3-pixel white bar whose right edge is at scanX.
     */
    private fun drawScanLine(canvas: Canvas, scanX: Float) {
        val oldColor = paint.color
        paint.color = Color.WHITE // 设定扫描线的颜色
        canvas.drawRect(scanX - 3, 0f, scanX, viewHeight.toFloat(), paint) // 画扫描线
        paint.color = oldColor
    }

    /**
     * Centers the bitmap and scales it by scaleType: FIT_CENTER fits it, CENTER_INSIDE fits it
     * without enlarging, and any other type covers the view and crops.
     */
    private fun drawBitmapScaled(
        canvas: Canvas,
        bitmap: Bitmap?,
        viewW: Int,
        viewH: Int
    ) {
        if (bitmap == null) return
        val bmpW = bitmap.width
        val bmpH = bitmap.height

        val bmpWF = bmpW.toFloat()
        val bmpHF = bmpH.toFloat()
        // Example: a 500x1000 bitmap in a 1000x1000 view gets scale 1 under FIT_CENTER (500x1000
        // at left 250); the cover case gets scale 2 (1000x2000 at top -500).
        val scale = when (scaleType) {
            ScaleType.FIT_CENTER -> min(viewW / bmpWF, viewH / bmpHF)
            ScaleType.CENTER_INSIDE -> min(viewW / bmpWF, min(viewH / bmpHF, 1f))
            else -> max(viewW / bmpWF, viewH / bmpHF)
        }

        val dstW = (bmpWF * scale).toInt()
        val dstH = (bmpHF * scale).toInt()
        val left = (viewW - dstW) / 2
        val top = (viewH - dstH) / 2

        dstRect.set(left, top, left + dstW, top + dstH)
        canvas.drawBitmap(bitmap, null, dstRect, paint)
    }

    /// 在这个方法里绘制 Dst 的遮罩
    private fun drawMaskedBitmap(canvas: Canvas, scanX: Float) {
        // 设置遮罩的绘制模式
        paint.xfermode = SRC_OUT_XFERMODE

        // 绘制遮罩的图形
        bufferBitmap?.let { canvas.drawBitmap(it, scanX, 0f, paint) } // 从 scanX 位置开始绘制遮罩

        // 移除遮罩设置，恢复常规绘制
        paint.xfermode = null
    }

    /**
     * Reused by drawBitmapScaled on every draw, so no Rect is allocated per frame.
     */
    private val dstRect = Rect()

    /**
     * Static drawing is used unless state is 1, a scan is running and every needed bitmap is
     * valid.
     */
    private fun isFullFrame(): Boolean = state == 0 || !scanning || !hasAllBitmaps()

    /**
     * The title is required only when it is not hidden.
     */
    private fun hasAllBitmaps(): Boolean = isBitmapValid(bufferBitmap) && isBitmapValid(srcBitmap) && isBitmapValid(dstBitmap) && (hideTitle || isBitmapValid(
        titleBitmap
    ))

    private fun isBitmapValid(bitmap: Bitmap?): Boolean {
        if (bitmap == null) return false
        if (bitmap.isRecycled) return false
        return true
    }

    private fun drawTitleOverlay(canvas: Canvas) {
        if (hideTitle) return
        if (!isBitmapValid(titleBitmap)) return
        drawBitmapScaled(canvas, titleBitmap, viewWidth, viewHeight)
    }

    /**
     * Cancels both jobs and removes a pending loadRunnable. Bounds and amplitude return to their
     * unscaled defaults so that the next setBitmapsAsync scales from them.
     */
    fun clearState() {
        loadJob?.cancel()
        animationJob?.cancel()
        //目标图
        dstBitmap = null
        //原图(对照)
        srcBitmap = null
        //标题
        titleBitmap = null
        // 扫描偏移
        scrollOffset = 0f
        // 扫描状态
        scanning = false
        // 是否显示原图
        showSrc = false
        // 准备好
        ready = false
        // 黑色遮罩左边界(动画开始边界)
        leftBound = DEFAULT_LEFT_BOUND
        // 黑色遮罩右边界（动画结束边界）
        rightBound = DEFAULT_OFFSET
        // 控制扫描线的速度（）
        amplitude = DEFAULT_AMPLITUDE
        // 扫描线方向
        forward = true
        // 扫描线顶部距离顶部
        offsetPx = viewHeight.toFloat()
        //扫描次数,动画结束点
        stepCount = 0
        // 0未扫描/1扫描状态
        state = 0

        filterId = -1
        titleCdnUrl = null
        titleUrl = null
        underlayCdnUrl = null
        underlayUrl = null
        renderingCdnUrl = null
        renderingUrl = null

        removeCallbacks(loadRunnable)
    }

    /**
     * Clears first so an older load cannot deliver into the new filter. The load runs now if the
     * size is known; otherwise it is posted to run later on the main thread.
     */
    fun setFilterData(
        filterId: Int,
        filterName: String?,
        titleCdn: String?,
        titleUrl: String?,
        underlayCdn: String?,
        underlayUrl: String?,
        renderingCdn: String?,
        renderingUrl: String?
    ) {

        clearState()

        this.filterId = filterId
        this.filterName = filterName
        this.titleCdnUrl = titleCdn
        this.titleUrl = titleUrl
        this.underlayCdnUrl = underlayCdn
        this.underlayUrl = underlayUrl
        this.renderingCdnUrl = renderingCdn
        this.renderingUrl = renderingUrl

        if (viewWidth > 0 && viewHeight > 0) {
            loadRunnable.run()
        } else {
            post(loadRunnable)
        }

    }

    /**
     * Keeps from in fromSource and maps the bean's fields onto setFilterData.
     */
    fun setFilter(bean: FilterBean, from: String = "") {
        fromSource = from
        setFilterData(
            filterId = bean.filterId,
            filterName = bean.name,
            titleCdn = bean.titleImgCdnUrl,
            titleUrl = bean.titleImgUrl,
            underlayCdn = bean.underlayImgCdnUrl,
            underlayUrl = bean.underlayImgUrl,
            renderingCdn = bean.renderingImgCdnUrl,
            renderingUrl = bean.renderingImgUrl
        )
    }


    // showSrc=false 动画结束 / showSrc=true 原始图片
    fun setShowSrc(showSrc: Boolean) {
        // Affects only static frames; during a scan the underlay is always the background.
        this.showSrc = showSrc
        invalidate()
    }

    /**
     * Ignored before the bitmaps are ready or while a scan is running. Unless immediate is set,
     * the static image shows for delayMs before state 1 starts the scan frames.
     */
    fun startScan(skipSrcImg: Boolean = false, delayMs: Long = DEFAULT_DELAY_MS, immediate: Boolean = false) {
        if (!ready) return
        if (scanning) return
        scanning = true
        forward = true
        stepCount = 0
        scrollOffset = 0f
        this@ScanlineImageView.skipSrcImg = skipSrcImg

        animationJob = scope.launch {
            if (immediate) {
                state = 1
                // postInvalidate is used because this runs on a Default-dispatcher thread.
                postInvalidate()
            } else {
                withContext(Dispatchers.Main) {
                    state = 0
                    invalidate()
                }
                delay(delayMs)
                state = 1
                postInvalidate()
            }
        }
    }

    /**
     * 翻转动画
     */

    fun startFlip(endAnimalCallBack: () -> Unit) {
        // Rotates to 90 degrees showing the underlay, switches to dst with a mirrored canvas, and
        // rotates on to 180. It then resets the rotation to 0 and calls back. The camera distance
        // of ten times the height limits perspective distortion.
        val newDist = (height * 10f)
        cameraDistance = newDist
        setCameraDistance(newDist)
        setShowSrc(true)
        animate().cancel()
        animate().setDuration(500).rotationY(90f).withEndAction {
            // Past 90 degrees the view is seen from behind, so the mirrored canvas keeps dst
            // reading the right way.
            flipped = true
            setShowSrc(false)
            animate().rotationY(180f).withEndAction {
                flipped = false
                invalidate()
                // Rotation 0 without mirroring looks the same as rotation 180 with mirroring, so
                // the reset is not visible.
                rotationY = 0f
                endAnimalCallBack.invoke()
            }.start()
        }
    }

    /**
     * 停止扫描
     */
    fun stopScan() {
        // The next frame is static and schedules no further redraw, which ends the loop.
        scanning = false
    }

    fun setBanner(bannerFlag: Boolean) {
        this.banner = bannerFlag
    }
    
    fun isBanner(): Boolean = banner
    
    companion object {
        private const val ENABLED: Boolean = true//总开关
        private const val DEBUG: Boolean = false
        private const val TAG = "ScanlineImageView"
        //扫描线左边界
        private const val DEFAULT_LEFT_BOUND = 250
        //扫描线右边界
        private const val DEFAULT_OFFSET = -850
        //缩放参考宽度
        private const val DEFAULT_MAX_SIZE = 1008
        //扫描幅度，影响扫描线加速度
        private const val DEFAULT_AMPLITUDE = 40.0
        //扫描次数
        private const val DEFAULT_SCAN_COUNT = 3
        
        private const val DEFAULT_DELAY_MS = 1000L

        const val MODE_FULL = 0
        const val MODE_SCAN = 1
        
        // 缓存 SRC_OUT 模式
        private val SRC_OUT_XFERMODE = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
    }
}
