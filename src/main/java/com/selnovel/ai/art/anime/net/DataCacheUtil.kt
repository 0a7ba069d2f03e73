/*
 * Supplies the home screen's banner, style and trending data. It first reads a JSON cache under
 * the app's files directory, and when that cache is missing or empty it falls back to bundled raw
 * resources, which are decrypted before parsing. The three suspend getters follow one path:
 * readJsonDataWithFileName builds dctemp/<tabCode>/<name>, getLocalJson loads the resource chosen
 * by tabCode, and Gson maps the text to a bean; any exception yields null. saveJsonData writes the
 * cache the getters read, and calls removeOldCache first so a flat dctemp layout is cleared before
 * per-tab folders are used. Two fixed maps tie filter ids to bundled drawables.
 */
package com.selnovel.ai.art.anime.net

import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import app.util2.AppUtils
import app.util2.DesUtils
import app.util2.LogUtil
import app.util2.UiUtils
import com.selnovel.ai.art.anime.R
import com.selnovel.ai.art.anime.net.bean.BannerBean
import com.selnovel.ai.art.anime.net.bean.FilterList
import com.selnovel.ai.art.anime.net.bean.HomeFilterData
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import normal.sdk.SdkCore
import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.InputStreamReader

/**
 * Keeps no state of its own apart from the two lookup maps; the shared resource is the folder tree
 * under TEMP_DIR_NAME, written by saveJsonData, read by the getters and deleted by removeOldCache.
 */
object DataCacheUtil {

    const val TAG = "DataCacheUtil"

    // 精选
    const val CAROUSEL_JSON = "carousel"

    // 风格
    const val FILTER_JSON = "style"

    // 最新生图
    const val TRENDING_JSON = "trending"

    /**
     * Root folder under filesDir; each tab's cache sits in a subfolder named by its tabCode, e.g.
     * filesDir/dctemp/1001/carousel.
     */
    const val TEMP_DIR_NAME = "dctemp"

    /**
     * Drawable ids shown for one filter; -1 marks an image slot the filter does not have, as with
     * carousel entries that set only renderingImgResId.
     */
    data class LocalImageBean(
        val filterId: Int,
        @DrawableRes
        val renderingImgResId: Int,
        @DrawableRes
        val underlayImgResId: Int = -1,
        @DrawableRes
        val titleImgResId: Int = -1,
        @DrawableRes
        val carouselImgResId: Int = -1,
    )

    /**
     * Built once when the object is first used; each key equals the filterId inside its bean. Its
     * keys do not overlap those of carouselImageMap, so getLocalImageBean finds at most one match.
     */
    @JvmField
    val styleImageMap: HashMap<Int, LocalImageBean> = run {
        val result = hashMapOf<Int, LocalImageBean>()
        result[21] = LocalImageBean(
            renderingImgResId = R.drawable.local_yellow_book_style,
            underlayImgResId = R.drawable.local_yellow_book_original,
            titleImgResId = R.drawable.local_yellow_book_title,
            carouselImgResId = R.drawable.local_year_book_banner,
            filterId = 21
        )

        result[22] = LocalImageBean(
            renderingImgResId = R.drawable.local_female_superhero_style,
            underlayImgResId = R.drawable.local_female_superhero_original,
            titleImgResId = R.drawable.local_female_superhero_title,
            carouselImgResId = R.drawable.local_female_superhero_banner,
            filterId = 22
        )

        result[23] = LocalImageBean(
            renderingImgResId = R.drawable.local_anime_wedding_style,
            underlayImgResId = R.drawable.local_anime_wedding_original,
            titleImgResId = R.drawable.local_anime_wedding_title,
            carouselImgResId = R.drawable.local_anime_wedding_banner,
            filterId = 23
        )

        result[24] = LocalImageBean(
            renderingImgResId = R.drawable.local_3d_cartoon_style,
            underlayImgResId = R.drawable.local_3d_cartoon_original,
            titleImgResId = R.drawable.local_3d_cartoon_title,
            carouselImgResId = R.drawable.local_3d_cartoon_banner,
            filterId = 24
        )

        result[25] = LocalImageBean(
            renderingImgResId = R.drawable.local_petkemon_style,
            underlayImgResId = R.drawable.local_petkemon_original,
            titleImgResId = R.drawable.local_petkemon_title,
            carouselImgResId = R.drawable.local_petkemon_banner,
            filterId = 25
        )

        /**
         * From here on no carouselImgResId is given, so that slot stays -1; only entries 21 to 25
         * carry a carousel banner.
         */
        result[62] = LocalImageBean(
            renderingImgResId = R.drawable.local_spider_style,
            underlayImgResId = R.drawable.local_spider_original,
            titleImgResId = R.drawable.local_spider_title,
            filterId = 62
        )

        result[61] = LocalImageBean(
            renderingImgResId = R.drawable.local_mecha_form_style,
            underlayImgResId = R.drawable.local_mecha_form_original,
            titleImgResId = R.drawable.local_mecha_form_title,
            filterId = 61
        )

        result[60] = LocalImageBean(
            renderingImgResId = R.drawable.local_black_gear_style,
            underlayImgResId = R.drawable.local_black_gear_original,
            titleImgResId = R.drawable.local_black_gear_title,
            filterId = 60
        )

        result[59] = LocalImageBean(
            renderingImgResId = R.drawable.local_medieval_armor_style,
            underlayImgResId = R.drawable.local_medieval_armor_original,
            titleImgResId = R.drawable.local_medieval_armor_title,
            filterId = 59
        )

        result[26] = LocalImageBean(
            renderingImgResId = R.drawable.local_card_sakura_style,
            underlayImgResId = R.drawable.local_card_sakura_original,
            titleImgResId = R.drawable.local_card_sakura_title,
            filterId = 26
        )

        result[43] = LocalImageBean(
            renderingImgResId = R.drawable.local_dark_bat_style,
            underlayImgResId = R.drawable.local_dark_bat_original,
            titleImgResId = R.drawable.local_dark_bat_title,
            filterId = 43
        )

        result[29] = LocalImageBean(
            renderingImgResId = R.drawable.local_dream_butterfly_style,
            underlayImgResId = R.drawable.local_dream_butterfly_original,
            titleImgResId = R.drawable.local_dream_butterfly_title,
            filterId = 29
        )

        result[32] = LocalImageBean(
            renderingImgResId = R.drawable.local_super_assyr_style,
            underlayImgResId = R.drawable.local_super_assyr_original,
            titleImgResId = R.drawable.local_super_assyr_title,
            filterId = 32
        )

        result[47] = LocalImageBean(
            renderingImgResId = R.drawable.local_cute_catoon_style,
            underlayImgResId = R.drawable.local_cute_catoon_original,
            titleImgResId = R.drawable.local_cute_catoon_title,
            filterId = 47
        )

        result[54] = LocalImageBean(
            renderingImgResId = R.drawable.local_flowr_warrior_style,
            underlayImgResId = R.drawable.local_flower_warrior_original,
            titleImgResId = R.drawable.local_flower_warrior_title,
            filterId = 54
        )

        result[48] = LocalImageBean(
            renderingImgResId = R.drawable.local_drama_comics_style,
            underlayImgResId = R.drawable.local_drama_comics_original,
            titleImgResId = R.drawable.local_drama_comic_title,
            filterId = 48
        )

        result[55] = LocalImageBean(
            renderingImgResId = R.drawable.local_christmas_princess_style,
            underlayImgResId = R.drawable.local_christmas_princess_original,
            titleImgResId = R.drawable.local_christmas_princess_title,
            filterId = 55
        )

        result[58] = LocalImageBean(
            renderingImgResId = R.drawable.local_western_girl_style,
            underlayImgResId = R.drawable.local_western_girl_original,
            titleImgResId = R.drawable.local_western_girl_title,
            filterId = 58
        )

        result[31] = LocalImageBean(
            renderingImgResId = R.drawable.local_office_day_style,
            underlayImgResId = R.drawable.local_office_day_original,
            titleImgResId = R.drawable.local_office_day_title,
            filterId = 31
        )

        result[56] = LocalImageBean(
            renderingImgResId = R.drawable.local_supe_baseball_style,
            underlayImgResId = R.drawable.local_supe_baseball_original,
            titleImgResId = R.drawable.local_supe_baseball_title,
            filterId = 56
        )

        result[41] = LocalImageBean(
            renderingImgResId = R.drawable.local_wedding_dress_style,
            underlayImgResId = R.drawable.local_wedding_dress_original,
            titleImgResId = R.drawable.local_wedding_dress_title,
            filterId = 41
        )

        result[45] = LocalImageBean(
            renderingImgResId = R.drawable.local_villain_urban_style,
            underlayImgResId = R.drawable.local_villain_urban_original,
            titleImgResId = R.drawable.local_villain_urban_title,
            filterId = 45
        )
        result
    }

    /**
     * Maps carousel item ids to one bundled image each; only renderingImgResId is set, so the
     * other three slots read -1.
     */
    @JvmField
    val carouselImageMap: HashMap<Int, LocalImageBean> = run {
        val result = hashMapOf<Int, LocalImageBean>()
        result[120] = LocalImageBean(
            renderingImgResId = R.drawable.local_sl_38,
            filterId = 120
        )
        result[119] = LocalImageBean(
            renderingImgResId = R.drawable.local_sl_37,
            filterId = 119
        )
        result[118] = LocalImageBean(
            renderingImgResId = R.drawable.local_sl_36,
            filterId = 118
        )
        result[117] = LocalImageBean(
            renderingImgResId = R.drawable.local_sl_35,
            filterId = 117
        )
        result[65] = LocalImageBean(
            renderingImgResId = R.drawable.local_bp_09,
            filterId = 65
        )
        result[66] = LocalImageBean(
            renderingImgResId = R.drawable.local_bp_10,
            filterId = 66
        )
        result[67] = LocalImageBean(
            renderingImgResId = R.drawable.local_bp_11,
            filterId = 67
        )
        result[68] = LocalImageBean(
            renderingImgResId = R.drawable.local_bp_12,
            filterId = 68
        )
        result[81] = LocalImageBean(
            renderingImgResId = R.drawable.local_fw_102,
            filterId = 81
        )
        result[82] = LocalImageBean(
            renderingImgResId = R.drawable.local_fw_108,
            filterId = 82
        )
        result[83] = LocalImageBean(
            renderingImgResId = R.drawable.local_fw_65,
            filterId = 83
        )
        result[84] = LocalImageBean(
            renderingImgResId = R.drawable.local_fw_66,
            filterId = 84
        )
        result[97] = LocalImageBean(
            renderingImgResId = R.drawable.local_sl_09,
            filterId = 97
        )
        result[98] = LocalImageBean(
            renderingImgResId = R.drawable.local_sl_10,
            filterId = 98
        )
        result[99] = LocalImageBean(
            renderingImgResId = R.drawable.local_sl_11,
            filterId = 99
        )
        result[100] = LocalImageBean(
            renderingImgResId = R.drawable.local_sl_12,
            filterId = 100
        )
        result
    }

    /**
     * 获取Home的轮播图
     */
    suspend fun getHomeBanner(tabCode: Int): List<BannerBean>? = withContext(Dispatchers.IO) {
        // Any failure in reading the cache, loading or decrypting the resource, or parsing lands
        // in the catch below, so callers get null instead of an exception.
        try {
            val cacheStr = readJsonDataWithFileName(CAROUSEL_JSON, tabCode)
            // An empty cache string, whether the file is missing or blank, selects the bundled
            // resource: tabCode 1001 picks the _1001 file and every other value, such as 1002 or
            // 7, picks _1002. Cached text is parsed as it is, while bundled text is decrypted in
            // getLocalJson.
            val json = if (cacheStr.isEmpty()) getLocalJson(
                when (tabCode) {
                    1001 -> R.raw.carousel_1001
                    else -> R.raw.carousel_1002
                }
            ) else cacheStr
            // Gson reads a top-level JSON array, which toList then turns into a List.
            Gson().fromJson(json, Array<BannerBean>::class.java)
                .toList()
        } catch (e: Exception) {
            LogUtil.logError(TAG, "getHomeBanner $tabCode error", e)
            null
        }
    }

    /**
     * 获取Home的风格内容
     */
    suspend fun getHomeFilterData(tabCode: Int): HomeFilterData? = withContext(Dispatchers.IO) {
        try {
            val cacheStr = readJsonDataWithFileName(FILTER_JSON, tabCode)
            // Same cache-then-resource choice as getHomeBanner, using the style cache file and the
            // home_content resources; here the JSON is a single object.
            val json = if (cacheStr.isEmpty()) getLocalJson(
                when (tabCode) {
                    1001 -> R.raw.home_content_1001
                    else -> R.raw.home_content_1002
                }
            ) else cacheStr
            Gson().fromJson(json, HomeFilterData::class.java)
        } catch (e: Exception) {
            LogUtil.logError(TAG, "getHomeFilterData $tabCode error", e)
            null
        }
    }

    /**
     * 获取最新生图列表
     */
    suspend fun getTrendingList(tabCode: Int): FilterList? = withContext(Dispatchers.IO) {
        try {
            val cacheStr = readJsonDataWithFileName(TRENDING_JSON, tabCode)
            // Same choice again, using the trending cache file and the trending resources.
            val json = if (cacheStr.isEmpty()) getLocalJson(
                when (tabCode) {
                    1001 -> R.raw.trending_1001
                    else -> R.raw.trending_1002
                }
            ) else cacheStr
            Gson().fromJson(json, FilterList::class.java)
        } catch (e: Exception) {
            LogUtil.logError(TAG, "getTrendingList $tabCode error", e)
            null
        }
    }

    @DrawableRes
    fun getBannerDrawableRes(bannerType: Int?): Int? {
        // Only banner types 9, 11, 12 and 13 have a bundled image; 10, any other number and null
        // all give null, so callers must handle a missing drawable.
        return when (bannerType) {
            9 -> R.drawable.local_style_banner_ai_filter
            11 -> R.drawable.local_video_banner_103_thumb
            12 -> R.drawable.local_style_banner_anime_role
            13 -> R.drawable.local_style_banner_3d_toon
            else -> null
        }
    }

    fun getLocalImageBean(filterId: Int): LocalImageBean? {
        // Style entries are checked first: 21 is found there, 65 misses it and is found in
        // carouselImageMap, and 30 is in neither, giving null.
        return styleImageMap[filterId] ?: carouselImageMap[filterId]
    }

    /**
     * Reads the raw resource line by line through the SDK context. Lines are joined without
     * separators, so any line breaks in the stored text are dropped before the whole string is
     * decrypted.
     */
    private suspend fun getLocalJson(@RawRes jsonResId: Int): String = withContext(Dispatchers.IO) {
        val context2 = SdkCore.getContext()
        val inputStream = context2.resources.openRawResource(jsonResId)
        val reader = BufferedReader(InputStreamReader(inputStream))
        val stringBuilder = StringBuilder()
        var line: String?
        while (reader.readLine().also { line = it } != null) {
            stringBuilder.append(line)
        }

        reader.close()
        inputStream.close()

        //进行解密
        DesUtils.decrypt(stringBuilder.toString(), "DES_KEY_PLACEHOLDER")
    }

    /**
     * 读取缓存文件内容
     * @param fileName 文件名
     */
    private fun readJsonDataWithFileName(fileName: String, tabCode: Int): String {
        val application = AppUtils.getApplication()
        val context = application
        // Same path rule as saveJsonData, so an Int tabCode 1001 here finds what was saved under
        // the String "1001", e.g. filesDir/dctemp/1001/style.
        val directoryPath = context.filesDir.absolutePath + "/${TEMP_DIR_NAME}/$tabCode"
        //默认为空json
        var jsonData = ""
        // jsonData is filled inside the block and read after it, so the returned value relies on
        // the block having run before runInBlock returns.
        UiUtils.runInBlock {
            val file = File(directoryPath, fileName)
            //如果文件存在
            if (file.exists()) {
                // Lines are joined with no separator, which keeps JSON valid because line breaks
                // there are only whitespace; useLines closes the reader when done.
                file.bufferedReader().useLines { lines ->
                    lines.forEach {
                        jsonData += it
                    }
                }
            }
        }
        // Logs the full cached text, which is empty when no cache file exists.
        LogUtil.logInfo(
            TAG,
            "读取json ： $fileName " + " tabCode: $tabCode " + "---》 $jsonData"
        )
        return jsonData
    }

    /**
     * Deletes the whole dctemp tree, every tab folder included, but only when one of the three
     * cache names sits directly inside dctemp. Tab folders are named by tabCode, so when only
     * per-tab files exist nothing is removed.
     */
    fun removeOldCache() {
        val application = AppUtils.getApplication()
        val context = application
        val directoryPath = context.filesDir.absolutePath + "/${TEMP_DIR_NAME}"
        UiUtils.runInBlock {
            val file = File(directoryPath)
            //如果文件存在
            if (file.exists()) {
                // listFiles can return null, for example when the path is not a directory, and
                // then nothing is deleted.
                val deletableFile = file.listFiles()?.firstOrNull {
                    //找出旧的缓存文件
                    it.name in arrayOf(CAROUSEL_JSON, FILTER_JSON, TRENDING_JSON)
                }
                if (deletableFile != null) {
                    // file is the dctemp folder, not the matched entry, so the recursive delete
                    // clears all cached tabs.
                    file.deleteRecursively()
                }
            }
        }
    }

    /**
     * 保存json到文件
     * @param fileName 文件名
     */
    fun saveJsonData(fileName: String, tabCode: String, jsonData: String) {
        // Writes jsonData as the cache that the getters read back by the same fileName and
        // tabCode. The text is stored unchanged, and the getters parse cached text without
        // decrypting it.
        LogUtil.logInfo(
            TAG,
            "保存json ： $fileName " + "tabCode: $tabCode " + " ---》 $jsonData"
        )
        val application = AppUtils.getApplication()
        val context = application
        // Runs before the folder is created, so if it deletes dctemp, the mkdirs below rebuilds
        // the path for this tab.
        removeOldCache()
        val directoryPath = context.filesDir.absolutePath + "/${TEMP_DIR_NAME}/$tabCode"
        val directory = File(directoryPath)
        if (!directory.exists()) {
            directory.mkdirs()
        }
        val file = File(directory, fileName)
        // Any previous file is removed first; FileOutputStream would truncate it anyway, so the
        // result is one file holding only the new text.
        if (file.exists()) {
            file.delete()
        }
        FileOutputStream(file).use {
            // Kotlin's String.toByteArray uses UTF-8 by default, matching the UTF-8 default of the
            // bufferedReader that reads the file back.
            it.write(jsonData.toByteArray())
        }
    }
}
