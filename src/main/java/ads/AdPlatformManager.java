/*
 * Fetches from the server which ad platform type this app build should use and keeps the answer in
 * preferences, where isPlatformA reads it. requestPlatform sends the package name and version
 * code. On a successful response it stores the returned content string as is under
 * KEY_AD_PLATFORM. Failures only log and keep the stored value, and before any answer is stored
 * the platform reads as A.
 */
package ads;

import com.daldevia.base.statistics.bean.ResponseDTO;

import api.AdApi;
import network.RetrofitFactory;
import prefs.PrefsManager;
import normal.sdk.SdkCore;
import app.util2.AppUtils;
import app.util2.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class AdPlatformManager {

    public static volatile AdPlatformManager instance;
    /**
     * Shared by all instances and overwritten whenever one is constructed.
     */
    public static Retrofit retrofit;

    public static final String KEY_AD_PLATFORM = "key_a_p";
    public static final String TYPE_T = "T";
    public static final String TYPE_A = "A";

    public AdPlatformManager() {
        retrofit = RetrofitFactory.getRetrofit();
    }

    public static AdPlatformManager getInstance() {
        if (instance == null) {
            synchronized (AdPlatformManager.class) {
                if (instance == null) {
                    instance = new AdPlatformManager();
                }
            }
        }
        return instance;
    }

    /**
     * Case-insensitive: a stored a or A gives true, while T or any other string gives false.
     */
    public static boolean isPlatformA() {
        String type = PrefsManager.getInstance().getString(KEY_AD_PLATFORM, TYPE_A);
        return TYPE_A.equalsIgnoreCase(type);
    }

    public void requestPlatform() {
        try {

            // Any exception thrown while building or enqueueing this call is swallowed by the
            // catch below; response handling runs later in the callback.
            Call<ResponseDTO> call = retrofit.create(AdApi.class).getAdPlatform(SdkCore.getContext().getPackageName(), AppUtils.getVersionCode(AppUtils.getAppContext()));
            call.enqueue(new Callback<ResponseDTO>() {
                @Override
                public void onFailure(Call<ResponseDTO> call, Throwable t) {
                    LogUtil.logInfo("adPlatform", "onResponse phare failure:");
                }

                @Override
                public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {
                    if (response.code() == 200) {
                        ResponseDTO respLoginDTO = response.body();
                        if (respLoginDTO.isSuccess()) {

                            String adTypeInResp = respLoginDTO.getContent();
                            // Stored without validation, so whatever string the server returns
                            // decides isPlatformA from then on.
                            PrefsManager.getInstance().putString(KEY_AD_PLATFORM, adTypeInResp);
                            LogUtil.logInfo("adPlatform", "onResponse phare success :20000 adPlat:" + adTypeInResp);
                        } else {
                            LogUtil.logInfo("adPlatform", "onResponse phare failure:" + respLoginDTO.getCode());
                        }

                    } else {
                        LogUtil.logInfo("adPlatform", "onResponse success");
                    }
                }
            });
        } catch (Exception e) {
            // ignore it
        }
    }

}
