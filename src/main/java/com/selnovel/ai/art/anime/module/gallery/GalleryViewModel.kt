/*
 * Loads the device's MediaStore images page by page, newest DATE_TAKEN first, and publishes each
 * page through pages as a pair of page number and list. loadNextPage advances the page and starts
 * at nextIndex. launchPageLoad runs the query on Dispatchers.IO after cancelling and waiting for
 * any earlier load. queryGalleryImages walks cursor rows, skipping rows without a path or whose
 * file is missing, until 48 beans are collected. The row after the last one scanned is recorded in
 * scannedIndex on the IO thread, then copied to nextIndex on the main thread together with the
 * page. reset rewinds all positions and reloads page 1.
 */
package com.selnovel.ai.art.anime.module.gallery

import android.app.Application
import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.util2.LogUtil
import com.selnovel.ai.art.anime.function.SingleLiveEvent
import com.selnovel.ai.art.anime.module.gallery.GalleryHolderType.ImageFormat
import com.selnovel.ai.art.anime.module.gallery.bean.GalleryBean
import com.selnovel.ai.art.anime.util.runOrNull
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GalleryViewModel(app: Application) : AndroidViewModel(app) {

    companion object {
        const val TAG = "GalleryViewModel"

        const val DEFAULT_PAGE_SIZE = 24
    }

    /**
     * 获取 drawable 资源对应的 Uri
     */
    fun getDrawableUri(context: Context, drawableId: Int): Uri? {
        return runOrNull {
            Uri.Builder()
                .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .authority(context.resources.getResourcePackageName(drawableId))
                .appendPath(context.resources.getResourceTypeName(drawableId))
                .appendPath(context.resources.getResourceEntryName(drawableId))
                .build()
        }
    }

    /**
     * Emits each finished load as page number plus beans. The list is empty when MediaStore
     * returns no cursor or no row exists at the start position.
     */
    val pages = SingleLiveEvent<Pair<Int, ArrayList<GalleryBean>?>>()

    /**
     * The number of the last requested page, which is 1 after the first loadNextPage.
     */
    var currentPage = 0
        private set

    /**
     * The cursor row at which the last requested page started.
     */
    var startIndex = 0
        private set

    /**
     * Row after the last one the previous page scanned; rows skipped for missing files are
     * counted, so the next page starts right after them.
     */
    @Volatile
    private var nextIndex = 0

    /**
     * Each page holds up to 48 existing files.
     */
    private val pageSize = 48

    /**
     * 记录加载任务
     */
    private var loadJob: Job? = null

    /**
     * Row after the last one the running query scanned; committed to nextIndex on the main thread.
     */
    @Volatile
    private var scannedIndex = 0


    private fun launchPageLoad(page: Int, startIndex: Int, querySize: Int) {
        // queryGalleryImages never suspends, so a cancelled job still runs its query but publishes
        // neither its page nor its end position.
        val previousJob = loadJob
        previousJob?.cancel() // 取消之前的任务
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            // The cancelled job's query keeps running and writes scannedIndex. Joining it first
            // keeps it from overwriting the value this load sets.
            previousJob?.join()
            // This is the default end position. If the start row does not exist, or the query
            // fails before reaching it, the next page retries from the same row.
            scannedIndex = startIndex
            val list: ArrayList<GalleryBean>? = queryGalleryImages(startIndex, querySize)
            LogUtil.d(TAG, "loadPage [$page], listSize = ${list?.size}")
            val end = scannedIndex
            // nextIndex and pages change together on the main thread, so a loadNextPage triggered
            // by this page reads the updated start.
            withContext(Dispatchers.Main) {
                nextIndex = end
                pages.value = Pair(page, list)
            }
        }
    }

    private fun isFileExists(path: String?): Boolean {
        if (path == null) return false
        return java.io.File(path).exists()
    }

    /**
     * Zeroing the counters makes loadNextPage request page 1 from row 0. Any load still running is
     * cancelled by launchPageLoad.
     */
    fun reset() {
        currentPage = 0;
        startIndex = 0;
        nextIndex = 0
        loadNextPage()
    }

    /*同步方法，需要在子线程中使用*/
    private fun queryGalleryImages(position: Int, querySize: Int): ArrayList<GalleryBean>? {
        val context = getApplication<Application>()
        var dataList: ArrayList<GalleryBean>? = null
        var cursor: Cursor? = null
        try {
            val contentResolver = context.contentResolver
            dataList = ArrayList()
            // The _ID ASC tie-breaker keeps rows with equal DATE_TAKEN in a stable order. This
            // matters because each page runs a separate query and reuses row positions from the
            // previous one.
            cursor = contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                arrayOf(
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.DATE_TAKEN,
                    MediaStore.Images.Media.ORIENTATION
                ),
                null,
                null,
                MediaStore.Images.Media.DATE_TAKEN + " DESC, " + MediaStore.Images.Media._ID + " ASC"
            ) ?: return dataList

            LogUtil.d(TAG, "相册总数： ${cursor.count}, 开始位置： $position, 查询数量： $querySize")
            // moveToPosition returns false when position is at or past the row count, which yields
            // an empty page.
            val valid = cursor.moveToPosition(position)
            if (valid) {
                val columnIndex_id = cursor.getColumnIndex(MediaStore.Images.Media._ID)
                val columnIndex_path = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
                val columnIndex_datetaken = cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN)
                do {
                    val bean = GalleryBean()

                    // The content URI is built from _ID rather than the file path. originalUri
                    // keeps a copy, which saveRecentPhoto later uses for matching.
                    bean.uri = ContentUris.withAppendedId(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        cursor.getInt(columnIndex_id).toLong()
                    ).toString()
                    bean.originalUri = bean.uri

                    // A row with a null DATA value is skipped; its position still counts.
                    val path: String = cursor.getString(columnIndex_path) ?: continue
                    bean.path = path

                    bean.date = cursor.getLong(columnIndex_datetaken)

                    // Checked in the order GIF, JPEG, PNG, giving picType 1, 3 and 2 respectively;
                    // any other path gets 0.
                    with(ImageFormat) {
                        if (isGifPath(path)) {
                            bean.picType = 1
                        } else if (isJpegPath(path)) {
                            bean.picType = 3
                        } else if (isPngPath(path)) {
                            bean.picType = 2
                        } else {
                            bean.picType = 0
                        }
                    }

                    // Only rows whose file exists count toward querySize, so one page can scan
                    // more than 48 rows.
                    if (isFileExists(path)) {
                        dataList.add(bean)
                        if (dataList.size >= querySize) {
                            break
                        }
                    }
                } while (cursor.moveToNext())
                // After a break the cursor sits on the last added row, so this is the row after
                // it. Example: starting at 0 with 4 missing files, the 48th bean is row 51 and the
                // next page starts at 52. When the rows run out, the position is already past the
                // end, so the next query finds no start row.
                scannedIndex = cursor.position + 1
            }
        } catch (tr: Throwable) {
            tr.printStackTrace()
            // Resume after the row that failed.
            if (cursor != null && cursor.position >= position) scannedIndex = cursor.position + 1
        } finally {
            cursor?.close()
        }

        return dataList
    }

    /**
     * Each call advances currentPage even while the previous page is still loading. That earlier
     * load is cancelled and never published, and startIndex is read from nextIndex, which only a
     * finished load updates.
     */
    fun loadNextPage() {
        // Page 1 reads from 0; each later page starts after the last row the page before scanned.
        startIndex = nextIndex
        currentPage++
        launchPageLoad(currentPage, startIndex, pageSize)
    }
}
