/*
 * Declares one Retrofit GET call to rest/v1/galdelia/match that sends mobile and advertising_id as
 * query parameters and returns a ResponseDTO.
 */
package galdelia;

import com.daldevia.base.statistics.bean.ResponseDTO;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GaldeliaApi {

    @GET(value = "rest/v1/galdelia/match")
    Call<ResponseDTO> matchInstall(@Query(value = "mobile") String mobile, @Query(value = "advertising_id") String advertisingId);
}
