/*
 * Wraps the AI backend's Retrofit service in a lazily created shared client whose methods each
 * start one asynchronous request and report its result to an optional listener. Most methods build
 * a call from the service and hand it to NetHelper.enqueueResult with a log tag and a label,
 * forwarding the result unchanged. getUserData also saves the returned user data and adopts the
 * server's time zone before calling its listener. requestAgeTransform skips NetHelper: it takes
 * the TencentAgeBean that getTencentAgeKey returns, calls the storage URL it builds from that
 * bean, and turns the HTTP status into an ApiResult itself. The Retrofit object and service are
 * shared companion fields that the constructor fills in.
 */
package com.selnovel.ai.art.anime.net

import callback.ResponseCallback
import com.selnovel.ai.art.anime.net.bean.BannerBean
import com.selnovel.ai.art.anime.net.bean.CategoryBean
import com.selnovel.ai.art.anime.net.bean.CreateResultBean
import com.selnovel.ai.art.anime.net.bean.FilterBean
import com.selnovel.ai.art.anime.net.bean.FilterList
import com.selnovel.ai.art.anime.net.bean.FilterResultBean
import com.selnovel.ai.art.anime.net.bean.FilterStyle
import com.selnovel.ai.art.anime.net.bean.HomeFilterData
import com.selnovel.ai.art.anime.net.bean.ImageFaceFilterRequestBean
import com.selnovel.ai.art.anime.net.bean.ImageFilterRequestBean
import com.selnovel.ai.art.anime.net.bean.QueryFilterListParam
import com.selnovel.ai.art.anime.net.bean.TencentAgeBean
import com.selnovel.ai.art.anime.net.bean.TencentUploadBean
import com.selnovel.ai.art.anime.net.bean.TencentXml
import com.selnovel.ai.art.anime.net.bean.UserData
import com.selnovel.ai.art.anime.net.bean.UserDataParam
import com.selnovel.ai.art.anime.util.JsonUtil
import app.util2.LogUtil
import network.RetrofitFactory
import prefs.PrefsManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import app.storage.MmkvStore

class AiNetClient {

    /**
     * Each construction reassigns the shared companion fields; the instance getter constructs only
     * once, so through it they are set before any request method can run.
     */
    init {
        sAIRetrofit = RetrofitFactory.getAiRetrofit()
        sAiService = sAIRetrofit.create(AiService::class.java)
    }

    companion object {

        private const val TAG = "AiNetTag"

        /**
         * Volatile makes the double-checked locking below publish a fully constructed client to
         * other threads.
         */
        @Volatile
        private var sInstance: AiNetClient? = null

        // api操作处理
        private lateinit var sAIRetrofit: Retrofit
        private lateinit var sAiService: AiService

        @JvmStatic
        val instance: AiNetClient
            get() {
                // The first check skips the lock once the client exists; the second, inside the
                // lock, stops two threads that both saw null from creating two clients.
                if (sInstance == null) {
                    synchronized(AiNetClient::class.java) {
                        if (sInstance == null) {
                            sInstance = AiNetClient()
                        }
                    }
                }
                return sInstance!!
            }

        // Kotlin callers also write getInstance(); same instance.
        @JvmName("getInstanceAlias")
        fun getInstance(): AiNetClient = instance
    }

    /**
     * The listener is called on every result, failed ones included, but user data is stored only
     * when the response reports success with data.
     */
    fun getUserData(listener: ResponseCallback<UserData>?) {
        // The stored zone is sent with the request; on success it is replaced by the zone the
        // server returns.
        val zone = PrefsManager.getTimeZone()
        NetHelper
            .enqueueResult(
                sAiService.getUserData(UserDataParam(zone)), TAG, "getAiUserData"
            ) { response ->
                if (response.isSuccess() && response.hasData()) {
                    // hasData() was checked on the line above, and the non-null assertion relies
                    // on it.
                    val userData = response.data!!
                    LogUtil.i(TAG, "getAiUserData: --------" + JsonUtil.toJson(userData))
                    // The user data is stored as a Parcelable under "key_user_data", so readers
                    // must use that same key.
                    MmkvStore.getInstance().putParcelable("key_user_data", userData)
                    PrefsManager.setTimeZone(userData.timeZone)
                }
                // The listener is called after the data is stored, so it can read the new data and
                // time zone; on failure nothing is stored and it gets the failed result.
                listener?.onResponse(response)
            }
    }


    /**
     * This listener is non-null and is always called, unlike most of the nullable listeners here.
     */
    fun getCategories(categoryType: Int, listener: ResponseCallback<List<CategoryBean>>) {
        NetHelper
            .enqueueResult(
                sAiService.getCategories(categoryType), TAG, "getAllCategory"
            ) { response -> listener.onResponse(response) }
    }

    fun getFilterList(queryParam: QueryFilterListParam, listener: ResponseCallback<FilterList>?) {
        NetHelper
            .enqueueResult(
                sAiService.getFilterList(queryParam), TAG, "getFilterList"
            ) { response -> listener?.onResponse(response) }
    }

    fun getFilterStyles(listener: ResponseCallback<List<FilterStyle>>?) {
        NetHelper
            .enqueueResult(
                sAiService.getFilterStyles(), TAG, "getFilterStyle"
            ) { response -> listener?.onResponse(response) }
    }

    fun getHomeBanners(bannerType: Int, listener: ResponseCallback<List<BannerBean>>) {
        NetHelper
            .enqueueResult(
                sAiService.getHomeBanners(bannerType), TAG, "getHomeBanner"
            ) { response -> listener.onResponse(response) }
    }

    fun getHomeFilterData(page: Int, tabCode: Int, listener: ResponseCallback<HomeFilterData>?) {
        NetHelper
            .enqueueResult(
                sAiService.getHomeFilterData(page, tabCode), TAG, "getHomeFilterData"
            ) { response -> listener?.onResponse(response) }

    }


    fun getImageUploadSign(listener: ResponseCallback<TencentUploadBean>?) {
        NetHelper
            .enqueueResult(
                sAiService.getImageUploadSign(), TAG, "getImageUploadSign"
            ) { response -> listener?.onResponse(response) }
    }


    /**
     * A null type is passed to the service unchanged.
     */
    fun getTrendingFilterList(
        type: Int?,
        listener: ResponseCallback<List<FilterBean>>
    ) {
        NetHelper
            .enqueueResult(
                sAiService.getTrendingFilterList(type), TAG, "getTrendingList"
            ) { response -> listener.onResponse(response) }
    }

    /**
     * The service takes the type as a string, so 3 is sent as "3".
     */
    fun getTencentAgeKey(fileName: String, type: Int, listener: ResponseCallback<TencentAgeBean>?) {
        NetHelper
            .enqueueResult(
                sAiService.getTencentAgeKey(fileName, type.toString()), TAG, "getTencentAgeKey"
            ) { response -> listener?.onResponse(response) }
    }

    fun requestAgeTransform(
        bean: TencentAgeBean, type: Int, listener: ResponseCallback<String>?
    ) {
        val call = sAiService.transformAge(
            "https://${bean.bucket}.cos.${bean.region}.myqcloud.com${bean.filePath}",
            bean.sign,
            "face-effect",
            "face-age-transformation",
            0,
            type
        )
        call.enqueue(object : Callback<TencentXml> {
            override fun onResponse(call: Call<TencentXml>, response: Response<TencentXml>) {
                // Only status 200 counts as success; any other code, including other 2xx codes, is
                // passed on with null data.
                if (response.code() != 200) {
                    LogUtil.e(TAG, "----- onResponse failure")
                    listener?.onResponse(
                        ApiResult(response.code(), "response.code() != 200", null)
                    )
                    return
                }
                // A 200 with an empty body still reports "success", with null image data.
                val body = response.body()
                listener?.onResponse(
                    ApiResult(response.code(), "success", body?.ResultImage)
                )

            }

            // Transport failures report code -2, using the exception's message or, if that is
            // null, its toString().
            override fun onFailure(call: Call<TencentXml>, t: Throwable) {
                t.printStackTrace()
                LogUtil.e(TAG, "----- onResponse failure  000")
                listener?.onResponse(
                    ApiResult(-2, t.message ?: t.toString(), null)
                )
            }
        })

    }

    fun getTencentUploadKey(fileName: String, listener: ResponseCallback<TencentUploadBean>?) {
        NetHelper
            .enqueueResult(
                sAiService.getTencentUploadKey(fileName), TAG, "getTencentUploadKey"
            ) { response -> listener?.onResponse(response) }
    }

    fun getTrendingList(page: Int, tabCode: Int, listener: ResponseCallback<FilterList>) {
        NetHelper
            .enqueueResult(
                sAiService.getTrendingList(page, tabCode), TAG, "getTrendingList"
            ) { response -> listener.onResponse(response) }
    }

    /**
     * The ids, null entries included, go to the service as given.
     */
    fun queryImageResult(ids: Array<out Int?>, listener: ResponseCallback<List<CreateResultBean>>?) {
        NetHelper
            .enqueueResult(
                sAiService.queryImageResult(ids), TAG, "queryImageResult"
            ) { response -> listener?.onResponse(response) }
    }

    fun requestCreateFaceImage(
        imageBean: ImageFaceFilterRequestBean,
        listener: ResponseCallback<FilterResultBean>?
    ) {
        NetHelper
            .enqueueResult(
                sAiService.requestCreateFaceImage(imageBean), TAG, "requestCreateFaceImage"
            ) { response -> listener?.onResponse(response) }
    }

    /**
     * Unlike requestCreateFaceImage, which returns one FilterResultBean, this request returns a
     * list.
     */
    fun requestCreateImage(
        imageBean: ImageFilterRequestBean, listener: ResponseCallback<List<FilterResultBean>>?
    ) {
        NetHelper
            .enqueueResult(
                sAiService.requestCreateImage(imageBean), TAG, "requestCreateImage"
            ) { response -> listener?.onResponse(response) }

    }
}
