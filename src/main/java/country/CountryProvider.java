package country;

import android.text.TextUtils;

import app.device.DeviceInfo;
import app.stat.StatisticsTracker;
import app.util2.AppUtils;
import app.util2.Scheduler;

/**
 * Finds the user's country (SIM, else locale) off the main thread, hands it to the stats beans and
 * tells the listener whether one was found.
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
            String country = DeviceInfo.getCountryIso(AppUtils.getAppContext(), true);
            boolean found = !TextUtils.isEmpty(country);
            if (found) {
                StatisticsTracker.getInstance().updateCountry(country);
            }
            if (listener != null) {
                listener.onCountryChanged(found);
            }
        });
    }
}
