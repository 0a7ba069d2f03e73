package country;

import android.text.TextUtils;

import com.daldevia.base.statistics.bean.ResponseDTO;

import api.AdApi;
import app.device.DeviceInfo;
import app.device.GsonUtil;
import app.stat.StatisticsTracker;
import app.util2.AppUtils;
import app.util2.Scheduler;
import network.RetrofitFactory;
import request.RequestParams;
import retrofit2.Response;

/**
 * Finds the user's country off the main thread: the own server's geo answer, else the SIM or
 * locale. Hands it to the stats beans and tells the listener whether the server's geo answer came.
 */
public class CountryProvider {

    public interface CountryListener {
        void onCountryChanged(boolean isGeoAvailable);
    }

    private static final CountryProvider instance = new CountryProvider();

    public static CountryProvider getInstance() {
        return instance;
    }

    public void fetchCountry(final CountryListener listener) {
        Scheduler.execute(() -> {
            String country = requestGeoCountry();
            boolean geoAvailable = !TextUtils.isEmpty(country);
            if (!geoAvailable) {
                country = DeviceInfo.getCountryIso(AppUtils.getAppContext(), true);
            }
            if (!TextUtils.isEmpty(country)) {
                StatisticsTracker.getInstance().updateCountry(country);
            }
            if (listener != null) {
                listener.onCountryChanged(geoAvailable);
            }
        });
    }

    /** The country code the server finds for this request, or null when it can't be had. */
    private static String requestGeoCountry() {
        try {
            Response<ResponseDTO> response = RetrofitFactory.getRetrofit().create(AdApi.class)
                    .getCountry(RequestParams.build()).execute();
            ResponseDTO body = response.body();
            if (response.code() == 200 && body != null && body.isSuccess()) {
                return GsonUtil.decodeRawContent(body.getContent());
            }
        } catch (Exception e) {
            // No network or no answer: the SIM or locale country is used.
        }
        return null;
    }
}
