/*
 * Sends ad revenue to Firebase Analytics, and sends batched totals to the app's statistics tracker
 * too. reportAdRevenue is the per-impression entry point: it adds the amount to a running total
 * kept in preferences, logs an Ad_Impression_Revenue event, and for platforms other than admob
 * also logs the standard ad_impression event. accumulateRevenue reports the total through
 * reportTotalAdsRevenue only once it reaches MIN_REPORT_REVENUE, then resets it. All members are
 * static, and the stored sum under CACHE_KEY is the only state that lasts between calls.
 */
package ads.tracking;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.stat.StatisticsTracker;
import app.util2.AppUtils;
import app.util2.LogUtil;
import prefs.PrefsManager;

public class RevenueReporter {
    public static final String LOG_TAG = "FirebaseRevenueManager";
    public static final String PLATFORM_ADMOB = "admob";
    public static final String PLATFORM_APPLOVIN = "applovin";
    public static final String PLATFORM_BIGO = "bigo";
    public static final String PLATFORM_TOPON = "topon";
    /**
     * Preference key under which revenue not yet reported is stored as a float between calls and
     * across restarts.
     */
    public static final String CACHE_KEY = "TaichiTroasCache";
    /**
     * The stored sum is compared against this with >=, so a running total of exactly 0.01 is
     * reported.
     */
    public static final float MIN_REPORT_REVENUE = 0.01f;
    public static final String TOTAL_REVENUE_EVENT = "Total_Ads_Revenue_001";  // ads total Revenue
    public static final String AD_IMPRESSION_REVENUE_EVENT = "Ad_Impression_Revenue";  // ads Impression Revenue

    /**
     * 上报总广告收益
     *
     * @param revenue 广告收益值
     */
    public static void reportTotalAdsRevenue(float revenue) {
        Bundle bundle = new Bundle();
        // The float revenue is widened to double here, so the logged value can carry float
        // rounding digits beyond those passed in.
        bundle.putDouble("value", revenue);
        bundle.putString("currency", "USD");
        FirebaseAnalytics.getInstance(AppUtils.getAppContext()).logEvent(TOTAL_REVENUE_EVENT, bundle);
        // The tracker receives the revenue as its decimal string form through string
        // concatenation.
        StatisticsTracker.trackWithRemark(TOTAL_REVENUE_EVENT, revenue + "");
        LogUtil.logInfo(LOG_TAG, "TOTAL_ADS_REVENUE_001 key:" + TOTAL_REVENUE_EVENT + " value:" + revenue);
    }


    /**
     * Accumulation runs first, so one impression can trigger a Total_Ads_Revenue_001 event before
     * its own impression events are logged.
     */
    public static void reportAdRevenue(String platform, String adNetwork, String adFormat, String adUnitId, @Nullable String precisionType, double adRevenue) {
        LogUtil.logInfo(LOG_TAG, "adRevenue:" + adRevenue);
        accumulateRevenue(adRevenue);
        logAdImpressionRevenue(adNetwork, adFormat, precisionType, adRevenue);
        // Only admob is excluded from ad_impression; the constant is on the left of equals, so a
        // null platform does not throw and still gets the event.
        if (!PLATFORM_ADMOB.equals(platform)){
            logAdImpression(platform, adNetwork, adFormat, adUnitId, adRevenue);
        }
    }


    public static void logAdImpression(String platform, String adNetwork,
                                       String adFormat, String adUnitId, double revenue) {
        Bundle params = new Bundle();
        params.putString("ad_platform", platform);
        params.putString("ad_source", adNetwork);
        params.putString("ad_format", adFormat);
        params.putString("ad_unit_name", adUnitId);
        params.putDouble("value", revenue);
        params.putString("currency", "USD");
        LogUtil.logInfo(LOG_TAG, "statisticad_impression: revenue = " + revenue
                + ", platform = " + platform + ", adNetwork = " + adNetwork
                + ", adFormat = " + adFormat + ", adUnitId = " + adUnitId);
        FirebaseAnalytics.getInstance(AppUtils.getAppContext()).logEvent("ad_impression", params);
    }

    /**
     * adNetwork is always put, even when null, while adFormat and precisionType are added only
     * when TextUtils.isEmpty finds them neither null nor empty.
     */
    public static void logAdImpressionRevenue(String adNetwork, @Nullable String adFormat, @Nullable String precisionType, double revenue) {
        Bundle params = new Bundle();
        params.putDouble("value", revenue);
        params.putString("currency", "USD");
        params.putString("adNetwork", adNetwork);
        if (!TextUtils.isEmpty(adFormat)) {
            params.putString("adFormat", adFormat);
        }
        if(!TextUtils.isEmpty(precisionType)){
            params.putString("precisionType", precisionType);
        }
        FirebaseAnalytics.getInstance(AppUtils.getAppContext()).logEvent(AD_IMPRESSION_REVENUE_EVENT, params);
        LogUtil.logInfo(LOG_TAG, "statisticAd_Impression_Revenue: revenue = " + revenue
                + ", adNetwork = " + adNetwork
                + ", adFormat = " + adFormat);
    }

    /**
     * Example: stored 0.004 plus revenue 0.003 gives 0.007, below 0.01, so 0.007 is stored; a
     * later 0.005 gives 0.012, which is reported whole, and the stored sum goes back to 0.
     */
    public static void accumulateRevenue(double revenue) {
        float cachedRevenue = PrefsManager.getInstance().getFloat(CACHE_KEY, 0f);
        float newRevenue = (float) (cachedRevenue + revenue);
        // The report comes before the reset, so the stored value is cleared only after the event
        // has been sent.
        if (newRevenue >= MIN_REPORT_REVENUE) {
            reportTotalAdsRevenue(newRevenue);
            PrefsManager.getInstance().putFloat(CACHE_KEY, 0f);
        } else {
            PrefsManager.getInstance().putFloat(CACHE_KEY, newRevenue);
        }
    }
}
