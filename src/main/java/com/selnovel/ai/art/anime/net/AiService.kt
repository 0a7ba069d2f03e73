/*
 * Declares the Retrofit calls to the AI server, each returning an unexecuted Call that the caller
 * enqueues or executes. Every method except transformAge answers with the BaseResult envelope, and
 * the caller checks isSuccess before reading content. The relative paths resolve against the
 * Retrofit base URL. transformAge instead takes a full URL and an Authorization header, and its
 * XML reply is read by TencentXml.ConverterFactory.
 */
package com.selnovel.ai.art.anime.net

import com.selnovel.ai.art.anime.net.bean.BannerBean
import com.selnovel.ai.art.anime.net.bean.BaseResult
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
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The AI server API. The last path segments "carousel", "style" and "trending" and the query
 * names "page" and "tab_code" are read back by ResultCallback's cache.
 */
interface AiService {

    /**
     * The body is sent as JSON with the time_zone key.
     */
    @POST("rest/v1/ai/user/data")
    fun getUserData(@Body param: UserDataParam): Call<BaseResult<UserData>>

    /**
     * Categories of one home tab, picked by tab_code.
     */
    @GET("rest/v1/ai/category/list")
    fun getCategories(@Query("tab_code") tabCode: Int): Call<BaseResult<List<CategoryBean>>>

    /**
     * POST body of page, style_id and page_size, where page_size defaults to 20 when the caller
     * leaves it out.
     */
    @POST("rest/v1/ai/filter/list")
    fun getFilterList(@Body param: QueryFilterListParam): Call<BaseResult<FilterList>>

    @GET("rest/v1/ai/filter/styles")
    fun getFilterStyles(): Call<BaseResult<List<FilterStyle>>>

    @GET("rest/v1/ai/home/carousel")
    fun getHomeBanners(@Query("tab_code") tabCode: Int): Call<BaseResult<List<BannerBean>>>

    /**
     * One page of the home style section for a tab; the page and tab_code names must stay as
     * written for the cache.
     */
    @GET("rest/v1/ai/home/style")
    fun getHomeFilterData(
        @Query("page") page: Int,
        @Query("tab_code") tabCode: Int,
    ): Call<BaseResult<HomeFilterData>>

    /**
     * One page of trending filters, paged like getFilterList through FilterList.
     */
    @GET("rest/v1/ai/home/trending")
    fun getTrendingList(
        @Query("page") page: Int,
        @Query("tab_code") tabCode: Int,
    ): Call<BaseResult<FilterList>>

    @GET("rest/v1/ai/filter/trending-list")
    fun getTrendingFilterList(@Query("type") type: Int?): Call<BaseResult<List<FilterBean>>>

    /**
     * Signature data for an image upload, with no parameters.
     */
    @GET("rest/v1/ai/upload/sign")
    fun getImageUploadSign(): Call<BaseResult<TencentUploadBean>>

    /**
     * Upload key for one file name.
     */
    @GET("rest/v1/ai/tencent/upload-key")
    fun getTencentUploadKey(@Query("file_name") fileName: String): Call<BaseResult<TencentUploadBean>>

    /**
     * Key for the age effect on one uploaded file; age is sent as a string.
     */
    @GET("rest/v1/ai/tencent/age-key")
    fun getTencentAgeKey(
        @Query("file_name") fileName: String,
        @Query("age") age: String,
    ): Call<BaseResult<TencentAgeBean>>

    /**
     * Retrofit repeats the query for each array element, so [4, 7] becomes ids=4&ids=7, and null
     * elements are skipped.
     */
    @GET("rest/v1/ai/image/result")
    fun queryImageResult(@Query("ids") ids: Array<out Int?>): Call<BaseResult<List<CreateResultBean>>>

    /**
     * A face request returns a single result.
     */
    @POST("rest/v1/ai/image/face")
    fun requestCreateFaceImage(@Body bean: ImageFaceFilterRequestBean): Call<BaseResult<FilterResultBean>>

    /**
     * An image request returns a list of results.
     */
    @POST("rest/v1/ai/image/create")
    fun requestCreateImage(@Body bean: ImageFilterRequestBean): Call<BaseResult<List<FilterResultBean>>>

    /**
     * Tencent CI face effect on the uploaded COS object; not enveloped, the reply is XML.
     */
    @GET
    fun transformAge(
        @Url url: String,
        @Header("Authorization") sign: String,
        @Query("ci-process") ciProcess: String,
        @Query("type") type: String,
        @Query("gender") gender: Int,
        @Query("age") age: Int,
    ): Call<TencentXml>
}
