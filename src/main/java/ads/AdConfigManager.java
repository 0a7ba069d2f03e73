/*
 * Keeps per-entrance ad switch rules fetched from the server and answers whether an entrance is
 * enabled for the install medium stored in preferences. requestConfig enqueues an asynchronous
 * Retrofit call, and its callback replaces the whole configs map through setConfigs.
 * isEntranceEnabled reads whatever map is current at the time. Until a successful response arrives
 * the map is empty, so every entrance counts as enabled, and a failed request leaves the previous
 * map in place.
 */
package ads;

import android.text.TextUtils;

import com.daldevia.base.netConfig.AdConfigDTO;
import com.daldevia.base.statistics.bean.ResponseDTO;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import api.AdApi;
import app.device.GsonUtil;
import network.RetrofitFactory;
import prefs.PrefsManager;
import request.RequestParams;
import app.util2.LogUtil;

public class AdConfigManager {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built manager to
     * other threads.
     */
    public static volatile AdConfigManager instance;
    /**
     * Static and reassigned by every constructor call; requestConfig builds its API from the last
     * value assigned.
     */
    public static Retrofit retrofit;
    /**
     * Keyed by entrance name; each list is checked in order and the first rule that matches the
     * medium wins.
     */
    public HashMap<String, List<AdConfigDTO>> configs;

    public AdConfigManager() {
        retrofit = RetrofitFactory.getRetrofit();
        configs = new HashMap<>();

    }

    public static void setConfigs(AdConfigManager manager, HashMap<String, List<AdConfigDTO>> configs) {
        manager.configs = configs;
    }

    public static AdConfigManager getInstance() {
        if (instance == null) {
            synchronized (AdConfigManager.class) {
                if (instance == null) {
                    instance = new AdConfigManager();
                }
            }
        }
        return instance;
    }

    public void requestConfig() {
        try {

            // The catch below only sees exceptions thrown while building or enqueueing the call;
            // the callbacks run later and are outside it.
            Call<ResponseDTO> call = retrofit.create(AdApi.class).getAdConfig(RequestParams.build());
            call.enqueue(new Callback<ResponseDTO>() {
                @Override
                public void onFailure(Call<ResponseDTO> call, Throwable t) {
                    LogUtil.logInfo("shot", "onResponse phare failure:" + t.toString());
                }

                @Override
                public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {
                    if (response.code() == 200) {
                        LogUtil.logInfo("shot", "onResponse success");
                        ResponseDTO respLoginDTO = response.body();
                        if (respLoginDTO.isSuccess()) {
                            LogUtil.logInfo("shot", "onResponse phare success :20000");
                            // The whole map is swapped in at once; if parsing yields null,
                            // isEntranceEnabled treats every entrance as enabled.
                            HashMap<String, List<AdConfigDTO>> configs = GsonUtil.parseAdConfigMap(respLoginDTO.getContent());
                            setConfigs(AdConfigManager.this, configs);
                        } else {
                            LogUtil.logInfo("shot", "onResponse phare failure:" + respLoginDTO.getCode());
                        }

                    } else {
                        LogUtil.logInfo("shot", "onResponse success");
                    }
                }
            });
        } catch (Exception e) {
            // ignore it
        }
    }

    public final boolean containsIgnoreCase(List<String> sources, String str) {
        for (int i = 0; i < sources.size(); i++) {
            if (sources.get(i).equalsIgnoreCase(str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Example: medium ORGANIC with rules [exclude ORGANIC, all media, action off] then [include
     * organic, action on]. The first rule is skipped, the second matches, and the result is true;
     * with no matching rule, or no list for the entrance, the result is also true.
     */
    public boolean isEntranceEnabled(String entrance) {
        String medium = PrefsManager.getInstance().getString("shot_ms", "Organic");
        // Upper-cased so the default becomes ORGANIC; the lists are matched case-insensitively, so
        // the case here does not affect matching.
        medium = medium.toUpperCase();
        if (TextUtils.isEmpty(medium)) {
            medium = "Organic";
        }

        if (configs == null) {
            return true;
        }

        // The first config that applies to the current medium decides; only "off" disables the entrance.
        List<AdConfigDTO> configList = configs.get(entrance);
        if (configList != null && configList.size() > 0) {
            AdConfigDTO currentDTO = null;
            for (AdConfigDTO item : configList) {
                if (containsIgnoreCase(item.getExcludeMediumActivated(), medium)) {
                    continue;
                }
                // An all-medium item matches any medium it does not exclude; a missing flag counts as false.
                if (Boolean.TRUE.equals(item.getAllMediumActivated()) || containsIgnoreCase(item.getIncludeMediumActivated(), medium)) {
                    currentDTO = item;
                    break;
                }
            }
            if (currentDTO != null) {
                return !"off".equalsIgnoreCase(currentDTO.getAction());
            }
        }
        return true;
    }
}
