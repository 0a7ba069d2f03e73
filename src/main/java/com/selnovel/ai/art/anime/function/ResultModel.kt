/*
 * Prepares a picked photo for a style-generation request and handles the images that come back.
 * handleSrcImage loads the photo at a bounded size and runs face detection, trying several
 * rotations for face filters when a remote switch is on. It then rotates the photo, saves it as a
 * PNG in workDir and records srcImgUri and scaledBitmap. generateResult turns an image into an
 * upload file sized by pixelBean's current value, reusing earlier files by content, and passes it
 * to the model that setupGenerateModel chose, so setupGenerateModel must run first.
 * saveImageToAlbum copies a cached server image, can add a watermark, and hands a JPEG to the
 * gallery saver; release tears down the model, cache and detector.
 */
package com.selnovel.ai.art.anime.function

import app.analytics.StyleEventTracker
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.SystemClock
import android.util.LruCache
import com.selnovel.ai.art.anime.R
import com.selnovel.ai.art.anime.function.core.AbstractTaskLoader
import com.selnovel.ai.art.anime.function.core.GenerateParams
import com.selnovel.ai.art.anime.function.core.ImageAgeModel
import com.selnovel.ai.art.anime.function.core.ImageTypeModel
import com.selnovel.ai.art.anime.function.core.TaskResult
import com.selnovel.ai.art.anime.function.core.TaskResultSource
import com.selnovel.ai.art.anime.function.facecore.FaceDetector
import com.selnovel.ai.art.anime.function.result.GalleryImageSaver
import com.selnovel.ai.art.anime.net.bean.FilterBean
import com.selnovel.ai.art.anime.net.bean.PixelBean
import com.selnovel.ai.art.anime.net.bean.isFaceFilter
import com.selnovel.ai.art.anime.util.ServerImageUtils
import com.selnovel.ai.art.anime.util.dpToPx
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.yalantis.ucrop.util.BitmapLoadUtils
import ads.RemoteConfig
import face.FaceResult
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.Locale
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.util2.LogUtil
import normal.sdk.SdkCore
import app.util.DigestUtils
import app.util.ResourceImageLoader
import app.util.StreamCloser

class ResultModel {
    /**
     * Set only by handleSrcImage, and only when the source PNG was written; reading it before that
     * throws because it is lateinit.
     */
    lateinit var srcImgUri: Uri
    /**
     * Holds the decoded source, rotated when a face angle was found, or the decoded bitmap itself
     * when no rotation was needed.
     */
    var scaledBitmap: Bitmap? = null
    lateinit var filterBean: FilterBean
    lateinit var generateModel: TaskResultSource<out GenerateParams, *>
    /**
     * Zero means not yet computed; handleSrcImage fills it once from the device and reuses it
     * afterwards.
     */
    private var maxBitmapSize = 0

    val workDir: File by lazy {
        File(SdkCore.getContext().cacheDir.path + File.separator + "work")
    }
    val shareDir: File by lazy {
        File(SdkCore.getContext().cacheDir?.path + File.separator + "share")
    }

    /**
     * Flips to false on the first clearCacheDirs call, so only that call deletes directory
     * contents.
     */
    private var firstRun = true

    /**
     * uri and facesList are both null on any failure. attempts and time are filled only when the
     * multi-angle search ran, and time is the elapsedRealtime start stamp, not a duration.
     */
    data class SrcResult(
        val uri: Uri?,
        val facesList: List<FaceResult>?,
        val attempts: Int? = null,
        val time: Long? = null
    )
    /**
     * 最大模板尺寸
     */
    fun getModelMaxSize(): Int {
        /**
         * Delegates to generateModel, so this throws until setupGenerateModel has assigned it; the
         * same holds for the two getters below.
         */
        return generateModel.getModelType()
    }

    /**
     * 最小模板尺寸
     */
    fun getModelMinSize(): Int {
        return generateModel.getLastCode()
    }

    /**
     * 模板步进尺寸
     */
    fun getModelStep(): Int {
        return generateModel.getStepCount()
    }

    /**
     * 清空缓存目录
     */
    fun clearCacheDirs() {
        // The flag is read before it is reset, so the first call passes true and every later call
        // passes false.
        val first = firstRun
        if (firstRun) {
            firstRun = false
        }
        // Later calls still create missing directories; they just leave existing files alone.
        clearDir(workDir, first)
        clearDir(shareDir, first)
    }

    /**
     * 清空目录
     * @param dir 目标目录
     * @param clear 是否需要进行清理动作
     */
    fun clearDir(dir: File, clear: Boolean) {
        // 不能是文件
        if (dir.isFile) {
            // A plain file at this path is removed so a directory can be created in its place.
            dir.delete()
        }
        // 不存在则新建
        if (!dir.exists()) {
            dir.mkdirs()
        } else if (clear) { // 如果存在并需要清理
            LogUtil.logTagged(TAG, "清空目录 $dir")
            // Only direct entries are deleted; File.delete does not remove a subdirectory that
            // still has files.
            dir.listFiles()?.forEach {
                it.delete()
            }
        }
    }

    fun applyFilter(filterBean: FilterBean) {
        // Only swaps the filter; the generateModel built for the previous filter stays in place.
        this.filterBean = filterBean
    }

    private fun saveBitmap(
        outputFile: File,
        bmp: Bitmap?,
        format: Bitmap.CompressFormat,
        quality: Int
    ): Boolean {
        if (bmp == null) {
            return false
        }
        var fos: FileOutputStream? = null
        // The try expression's value is the result of compress. Any exception is logged and
        // becomes false, and the stream is closed on both paths.
        return try {
            if (!outputFile.exists()) {
                outputFile.createNewFile()
            }
            // FileOutputStream truncates an existing file, so an older image with the same name is
            // overwritten.
            fos = FileOutputStream(outputFile)
            bmp.compress(format, quality, fos)
        } catch (e: Exception) {
            LogUtil.logError(TAG, "saveBitmap error", e)
            false
        } finally {
            StreamCloser.close(fos)
        }
    }
    suspend fun saveImageToAlbum(context: Context, imageUrl: String, addWatermark: Boolean): Boolean {
        // Runs on the IO dispatcher because it decodes, compresses and writes files.
        return withContext(Dispatchers.IO) {
            LogUtil.logTagged(TAG, "saveImageToAlbum addWatermark = $addWatermark")
            try {
                val context2 = context.applicationContext
                // A mutable copy, so the watermark never lands in Glide's cached bitmap.
                val originalBitmap = ServerImageUtils.getCacheBitmap(context2, imageUrl).copy(Bitmap.Config.ARGB_8888, true)
                if (addWatermark) {
                    // The watermark is drawn into the copy. If drawing fails, nothing is saved.
                    if (!this@ResultModel.addWatermark(context, originalBitmap, R.drawable.watermark_icon)) {
                        return@withContext false
                    }
                }
                // 保存到文件
                val tempFile = File(workDir, "${context.getString(R.string.app_name)}_${System.currentTimeMillis()}.jpeg")
                saveBitmap(tempFile, originalBitmap, Bitmap.CompressFormat.JPEG, 100)

                val dirFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                if (!dirFile.exists()) {
                    dirFile.mkdirs()
                }
                // The result of this call is the method's result; any exception on the way is
                // logged and yields false.
                return@withContext GalleryImageSaver.saveFile(context, context.getString(R.string.app_name), tempFile)
            } catch (t: Exception) {
                LogUtil.logError(TAG, "保存到相册失败", t)
                return@withContext false
            }
        }
    }

    /**
     * 创建对应类型的结果生成器 GenerateModel
     * type:
     *      - 1 为 ImageTypeModel
     *      - 其他为 ImageAgeModel
     * listener: 结果回调
     */
    fun setupGenerateModel(
        filterBean: FilterBean,
        listener: AbstractTaskLoader.CodeListener
    ) {
        applyFilter(filterBean)
        // Type 1 selects ImageTypeModel; every other value, including unknown ones, selects
        // ImageAgeModel.
        val model = if (filterBean.getType() == 1) {
            ImageTypeModel(TAG)
        } else {
            ImageAgeModel(TAG)
        }
        model.listener = listener
        this.generateModel = model
    }

    /**
     * 是否开启人脸识别
     */
    private fun isFaceRecognitionEnabled(): Boolean {
        // Reads the remote switch named face_recognition, treating it as off when the config has
        // no value.
        val isEnabled = RemoteConfig.getInstance().isRemoteOn("face_recognition", false)
        LogUtil.logTagged(TAG, "人脸识别开关：face_recognition = $isEnabled")
        return isEnabled
    }

    /**
     * Snaps an angle to 0, 90, 180 or 270. For example, -30 becomes 330, which is nearest to 360,
     * and so returns 0. With 135, the candidates 90 and 180 are both 45 away; the strict
     * comparison keeps the first one found, so the result is 90.
     */
    private fun nearestRightAngle(angleDegrees: Float): Int {
        val normalized = (angleDegrees + 360) % 360 // 确保为正数角度
        val rightAngles = listOf(0, 90, 180, 270, 360)
        // 初始化为第一个元素及其差值
        var closest = rightAngles[0]
        var smallestDiff = abs(normalized - closest)
        // 遍历比较后续元素
        for (angle in rightAngles) {
            val currentDiff = abs(normalized - angle)
            if (currentDiff < smallestDiff) {
                closest = angle
                smallestDiff = currentDiff
            }
        }
        // 360 is a candidate only so that angles near a full turn snap upward; here it is folded
        // back to 0.
        return if (closest == 360) 0 else closest
    }

    /**
     * 图片创建结果
     */
    data class CreateImageResult(
        val file: File,               // 图片文件
        val width: Int,
        val height: Int,
    )

    // 添加一个缓存，用来缓存计算过的图片
    private val bitmapCache = LruCache<String, CreateImageResult>(100)

    /**
     * 根据输入的图片uri
     * 创建一个可以用于上传的图片
     * @param context 上下文
     * @param imageUri 图片路径
     * @param needConvertWebp 是否转换为webp
     * @return 图片创建结果，失败时为 null
     */
    private suspend fun createUploadImage(
        context: Context,
        imageUri: Uri,
        needConvertWebp: Boolean = false,
    ): CreateImageResult? {
        /**
         * The input stream is used only to hash the bytes; computing the MD5 consumes it, so the
         * bitmap is decoded afresh from the Uri below.
         */
        return withContext(Dispatchers.IO) {
            var bitmap: Bitmap? = null
            var scaledImage: Bitmap? = null
            var srcInput: InputStream? = null
            try {
                srcInput = context.contentResolver.openInputStream(imageUri)
                val uriMD5 = DigestUtils.computeStreamMd5(srcInput)

                // The key is the MD5 of the image bytes plus the pixel size and webp option, not the
                // Uri, so the same content under a new Uri is reused. A cached entry counts only
                // while its file still exists, because clearing workDir deletes it.
                val cacheConfig = pixelBean.value ?: return@withContext null
                // For example, 1024x1024 without webp yields a key ending in _1024x1024_false.
                val cacheKey = "${uriMD5}_${cacheConfig.width}x${cacheConfig.height}_$needConvertWebp"
                if (bitmapCache[cacheKey]?.file?.exists() == true) {
                    LogUtil.logTagged(
                        TAG,
                        "图片没变化，复用：${bitmapCache[cacheKey]?.file?.path}"
                    )
                    return@withContext bitmapCache[cacheKey]
                }
                // Closed before decoding; the finally block closes it again, which also covers the
                // cache-hit return above.
                StreamCloser.close(srcInput)
                // 读取图片
                bitmap = ResourceImageLoader.loadBitmap(imageUri, context)
                if (null == bitmap) {
                    LogUtil.logIfEnabled(TAG, "读取结果图异常 imageUri = $imageUri")
                    null
                } else {
                    LogUtil.logTagged(
                        TAG,
                        "使用像素配置：${pixelBean.value}, 原始图片宽高：${bitmap.width}:${bitmap.height}"
                    )
                    val config = cacheConfig
                    // 原始图片如果已经小于等于指定尺寸，不做任何处理
                    val scale = (config.width) / bitmap.width.toFloat()
                    if (scale < 1.0f) {
                        scaledImage = Bitmap.createScaledBitmap(
                            bitmap,
                            config.width,
                            config.height,
                            true
                        )
                        LogUtil.logTagged(
                            TAG,
                            "生成新的图片：${scaledImage.width}:${scaledImage.height}"
                        )
                    }
                    val targetBitmap = scaledImage ?: bitmap
                    val compressFormat = if (needConvertWebp) {
                        // Lossless WebP is requested only on API 30 and later; older versions use
                        // the plain WEBP format.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            Bitmap.CompressFormat.WEBP_LOSSLESS
                        } else {
                            Bitmap.CompressFormat.WEBP
                        }
                    } else {
                        this@ResultModel.compressFormat
                    }
                    // Names the file from the content hash plus the current millisecond, with an
                    // extension that matches the chosen format.
                    val imageFile = File(
                        workDir.path, String.format(
                            Locale.ENGLISH,
                            "%s_%d%s", uriMD5, System.currentTimeMillis(),
                            extensionOf(compressFormat)
                        )
                    )
                    // Non-WebP uploads use compressFormat and quality; the boolean result is not
                    // checked, so a failed write still produces a result object.
                    saveBitmap(
                        imageFile,
                        targetBitmap,
                        compressFormat, quality
                    )
                    LogUtil.logTagged(
                        TAG,
                        "用于上传的图片文件已生成，路径：${imageFile.path}"
                    )
                    // The result records the size of the bitmap actually saved, which is the
                    // scaled one when scaling happened.
                    CreateImageResult(
                        file = imageFile,
                        width = targetBitmap.width,
                        height = targetBitmap.height
                    ).apply {
                        bitmapCache.put(cacheKey, this)
                    }
                }
            } catch (e: Exception) {
                LogUtil.logError(TAG, "图片转webp失败", e)
                null
            } finally {
                // 在一切执行完毕后统一回收资源
                StreamCloser.close(srcInput)
                // Both bitmaps are recycled after the file is written, so callers receive only the
                // file and its dimensions, never a bitmap.
                bitmap?.recycle()
                scaledImage?.recycle()
            }
        }
    }

    /**
     * 释放资源
     */
    fun release() {
        // The lateinit check lets release run even if setupGenerateModel never did.
        if (this::generateModel.isInitialized) {
            generateModel.onDestroy()
        }
        bitmapCache.evictAll()
        faceDetector.release()
    }

    /**
     * 发起结果生成请求
     * @param scope 协程作用域
     * @param imageUri 结果请求路径
     * @param tabCode 标签码
     */
    suspend fun generateResult(
        scope: CoroutineScope,
        context: Context,
        imageUri: Uri,
        tabCode: Int
    ): TaskResult<out Any> {
        LogUtil.logTagged(TAG, "generateResult imageUri = $imageUri, tabCode = $tabCode")
        // Fails when pixelBean has no value, when decoding fails, or when writing throws; any of
        // these gives a failure TaskResult instead of an exception.
        val createImage = createUploadImage(context, imageUri)
            ?: return TaskResult<Any>(-1, -1, "create upload image failed", null)

        // Only ImageTypeModel is accepted; a model built for any type other than 1 makes this
        // throw.
        val genAnswer = when (val model = generateModel) {
            is ImageTypeModel -> {
                // createUploadImage has already returned null, and this method the failure result,
                // when pixelBean holds no value.
                val params = pixelBean.value!!
                model.generate(
                    scope,
                    ImageTypeModel.GenerateRequest(
                        file = createImage.file,
                        filterIds = arrayOf(filterBean.filterId),
                        width = createImage.width,
                        height = createImage.height,
                        aspectRatio = "${params.width_ratio}:${params.height_ratio}",
                        tabCode = tabCode
                    )
                )
            }

            else -> {
                throw IllegalArgumentException("不支持的GenerateModel类型")
            }
        }
        return genAnswer
    }
    /**
     * 调用本地算法进行人脸识别
     * @return SrcResult 包含处理后的图片和识别到的人脸信息
     */
    suspend fun handleSrcImage(context: Context, imageUri: Uri): SrcResult? {
        return withContext(Dispatchers.IO) {
            // On an instance's first call this wipes workDir and shareDir, which also invalidates
            // upload files cached in bitmapCache.
            clearCacheDirs()

            var attemptCount: Int? = null
            var startTime: Long? = null
            if (maxBitmapSize <= 0) {
                maxBitmapSize = BitmapLoadUtils.calculateMaxBitmapSize(context)
            }
            val bitmap = try {
                LogUtil.logTagged(TAG, "路径：$imageUri, maxBitmapSize = $maxBitmapSize")
                // Glide fits the image inside a square of maxBitmapSize, keeps its aspect ratio,
                // and skips the disk cache. get() blocks, which is acceptable on the IO
                // dispatcher.
                Glide.with(context.applicationContext).asBitmap().load(imageUri)
                    .apply(
                        RequestOptions().override(maxBitmapSize, maxBitmapSize).centerInside()
                    ).diskCacheStrategy(DiskCacheStrategy.NONE).submit().get()
            } catch (e: Exception) {
                // A load failure returns an empty result without touching scaledBitmap or
                // srcImgUri.
                return@withContext SrcResult(null, null)
            }

            var degree = 0
            var faceResults: List<FaceResult>? = null
            try {
                LogUtil.logTagged(TAG, "图片宽高：${bitmap.width}*${bitmap.height}")
                // 人脸模板且开关打开时，按多个角度尝试人脸识别，否则只按原角度识别
                if (filterBean.isFaceFilter() && isFaceRecognitionEnabled()) {
                    startTime = SystemClock.elapsedRealtime()
                    // Counts only failed angles: a face first found at 180 means 0 and 90 failed,
                    // so the count is 2.
                    attemptCount = 0
                    val angles = mutableListOf(0, 90, 180, 270)
                    val indexOf = angles.indexOf(0)
                    if (indexOf > 0) {
                        angles.removeAt(indexOf)
                        angles.add(0, 0)
                    }
                    LogUtil.logTagged(TAG, "尝试角度顺序为：$angles")
                    for (tmpDegree in angles) {
                        // Each try feeds the same unrotated bitmap with a different angle hint.
                        faceResults = faceDetector.detect(bitmap, tmpDegree)

                        // 未识别到人脸时保留最后一次尝试的角度
                        degree = tmpDegree
                        if (!faceResults.isNullOrEmpty()) {
                            // 尝试角度加上识别到的人脸角度
                            val newDegree = tmpDegree + faceResults[0].angle
                            // 取最接近的直角
                            degree = nearestRightAngle(newDegree)
                            LogUtil.logTagged(
                                TAG, "当前尝试角度: $tmpDegree" +
                                        ", MLKit识别到的图片角度：$newDegree" +
                                        ", 最接近角度：$degree"
                            )
                            break
                        } else {
                            attemptCount = attemptCount?.plus(1)
                        }
                    }
                    if (!faceResults.isNullOrEmpty()) {
                        // Elapsed milliseconds are turned into seconds; 1530 ms is reported as
                        // 1.53s.
                        val faceDetectSpend = (SystemClock.elapsedRealtime() - startTime) / 1000f
                        // 人脸识别时长和次数
                        StyleEventTracker.trackFilterEventDefaults(
                            "show_photoselect_face_succ",
                            filterBean,
                            attemptCount.toString(),
                            String.format(Locale.ENGLISH, "%.2fs", faceDetectSpend)
                        )
                        LogUtil.logTagged(TAG, "人脸识别总时间：$faceDetectSpend" + "s, 尝试次数：$attemptCount")
                    }
                }
                else {
                    // Without the multi-angle search, detection runs once with no rotation, so
                    // degree stays 0.
                    faceResults = faceDetector.detect(bitmap, 0)
                }
                // Any non-zero angle, including 270 left over after every angle failed, produces a
                // rotated copy.
                if (degree > 0) {
                    val matrix = Matrix()
                    // 将原有的角度补回去
                    matrix.postRotate(degree.toFloat())
                    val newBitmap =
                        Bitmap.createBitmap(
                            bitmap,
                            0,
                            0,
                            bitmap.width,
                            bitmap.height,
                            matrix,
                            true
                        )
                    scaledBitmap = newBitmap
                } else {
                    scaledBitmap = bitmap
                }
                val srcImgFile =
                    File(workDir.path, "scaleSrc_${System.currentTimeMillis()}.png")
                // Saved losslessly as PNG with a timestamped name, so each call writes a new file
                // in workDir.
                val scaleSrcState = saveBitmap(
                    srcImgFile,
                    scaledBitmap,
                    Bitmap.CompressFormat.PNG, 100
                )
                if (scaleSrcState) {
                    LogUtil.logTagged(TAG, "转存后的图片：${srcImgFile.path}")
                    srcImgUri = Uri.fromFile(srcImgFile)
                    return@withContext SrcResult(
                        srcImgUri,
                        faceResults,
                        attemptCount,
                        startTime
                    )
                }
                // The attempt count and start time are kept even when the PNG could not be
                // written.
                return@withContext SrcResult(null, null, attemptCount, startTime)
            } catch (t: Exception) {
                return@withContext SrcResult(null, null, attemptCount, startTime)
            }
        }
    }

    /**
     * One detector is shared by every call and is released in release.
     */
    val faceDetector = FaceDetector()

    /**
     * Its current value sets the upload size and aspect ratio; createUploadImage and
     * generateResult read it when they run.
     */
    val pixelBean = SingleLiveEvent<PixelBean>()

    // 上传图片的格式和质量
    val compressFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG
    val quality: Int = 75
    
    /**
     * Any format other than JPEG and PNG, including each WebP variant, maps to .webp.
     */
    fun extensionOf(format: Bitmap.CompressFormat): String {
        return when(format) {
            Bitmap.CompressFormat.JPEG -> ".jpeg"
            Bitmap.CompressFormat.PNG -> ".png"
            else -> ".webp" // 默认为webp
        }
    }

    /**
     * Draws into the given bitmap, so it must be mutable. Exceptions give false, while other
     * throwables are rethrown after the temporary bitmaps are recycled.
     */
    fun addWatermark(context: Context, bitmap: Bitmap, drawable: Int = R.drawable.watermark_icon): Boolean {
        var scaledWatermark: Bitmap? = null
        var originalWatermark: Bitmap? = null
        return try {
            originalWatermark = BitmapFactory.decodeResource(context.resources, drawable)
            // The watermark is scaled to 30% of the image width: for a 1000-pixel image and a
            // 200-pixel watermark, the target is 300 and the scale 1.5.
            val scaleFactor = bitmap.width * 0.3f
            val scale = 1f / (originalWatermark.width / scaleFactor)

            val matrix = Matrix().apply {
                postScale(scale, scale)
            }
            scaledWatermark = Bitmap.createBitmap(
                originalWatermark,
                0, 0,
                originalWatermark.width,
                originalWatermark.height,
                matrix,
                true
            )
            val canvas = Canvas(bitmap)
            // Anchors the watermark at the bottom right, 16dp from the right edge and 14dp from
            // the bottom.
            canvas.drawBitmap(
                scaledWatermark,
                (bitmap.width - scaledWatermark.width) - 16.dpToPx().toFloat(),
                (bitmap.height - scaledWatermark.height) - 14.dpToPx().toFloat(),
                Paint()
            )
            // 回收中间Bitmap
            originalWatermark.recycle()
            scaledWatermark.recycle()
            true
        } catch (e: Exception) {
            scaledWatermark?.recycle()
            originalWatermark?.recycle()
            false
        } catch (t: Throwable) {
            originalWatermark?.recycle()
            scaledWatermark?.recycle()
            throw t
        }
    }

    companion object {
        const val TAG = "Tag_Function"

        /**
         * The server's message, or "status:subStatus" when it sent none.
         */
        fun getServerErrorMsg(result: TaskResult<*>): String {
            // For example, status 500 and subStatus 2 with no message give "500:2".
            return result.message ?: "${result.status}:${result.subStatus}"
        }
    }
}
