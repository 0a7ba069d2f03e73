/*
 * Declares the Retrofit calls for ad config, ad platform, country, shot config and statistics
 * uploads. Each method returns a Call that does nothing until the caller executes or enqueues it.
 */
package api;

import com.daldevia.base.statistics.bean.ResponseDTO;
import com.daldevia.base.statistics.bean.StatisticsBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import statistics.upload.StatisticsPayload;

/**
 * Requests to the app's own server. Every answer is a ResponseDTO envelope; the common request
 * parameters come from RequestParams.build().
 */
public interface AdApi {

    @GET("rest/v1/ad/config")
    Call<ResponseDTO> getAdConfig(@QueryMap Map<String, String> params);

    /**
     * Unlike the map-based calls, this one takes only the package name and version code as named
     * query parameters.
     */
    @GET("rest/v1/ad/platform")
    Call<ResponseDTO> getAdPlatform(@Query("package_name") String packageName, @Query("version_code") int versionCode);

    @GET("rest/v1/country")
    Call<ResponseDTO> getCountry(@QueryMap Map<String, String> params);

    @GET("rest/v1/shot/config")
    Call<ResponseDTO> getShotConfig(@QueryMap Map<String, String> params);

    /**
     * One statistics record is sent as the JSON body, and the mobile info as a query parameter.
     */
    @POST("rest/v1/statistics/upload")
    Call<ResponseDTO> uploadStat(@Query("mobile") String mobileInfo, @Body StatisticsBean statBean);

    /**
     * Several records go in one StatisticsPayload body, with the common parameters as a query map.
     */
    @POST("rest/v1/statistics/upload_multi")
    Call<ResponseDTO> uploadStatMulti(@QueryMap Map<String, String> params, @Body StatisticsPayload payload);
}
