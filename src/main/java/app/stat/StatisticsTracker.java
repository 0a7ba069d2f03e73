/*
 * Builds analytics events from two shared static beans: mobileInfo holds device and campaign
 * fields, and statBean is the per-event record. Each event is uploaded through the Retrofit AdApi,
 * and first attempts are mirrored to Firebase Analytics. getInstance fills both beans once. After
 * that, each event refreshes campaign fields from prefs and sets its own fields under the class
 * lock before enqueuing the upload. A failed upload is retried through doTrack until its count
 * runs out and is then handed to StatisticsCacheHelper; uploadCacheStats sends cached beans as one
 * batch. While uploadEnabled is false, events are copied into pendingStats and later replayed by
 * flushPendingStats.
 */
package app.stat;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.daldevia.base.statistics.bean.Mobile;
import com.daldevia.base.statistics.bean.ResponseDTO;
import com.daldevia.base.statistics.bean.StatisticsBean;
import com.daldevia.base.statistics.cache.CacheStat;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import ads.tracking.FirebaseReporter;
import api.AdApi;
import app.device.DeviceInfo;
import app.device.DeviceUtil;
import app.device.SizeUtils;
import app.util2.AppUtils;
import app.util2.LogUtil;
import app.util2.TimeUtils;
import codec.ContentDecoder;
import network.RetrofitFactory;
import normal.sdk.SdkCore;
import prefs.PrefsManager;
import push.PushRegistry;
import request.RequestParams;
import statistics.upload.StatisticsCacheHelper;
import statistics.upload.StatisticsCacheManager;
import statistics.upload.StatisticsPayload;
import galdelia.attribution.GaldeliaCampaignTracker;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class StatisticsTracker {

    public static Context appContext;
    /**
     * Shared bean reused by every event: each one overwrites its fields in place, so a copy is
     * taken whenever an event must outlive the call that built it.
     */
    public static StatisticsBean statBean;
    /**
     * Volatile so the double-checked lock in getInstance publishes the statics assigned before it.
     */
    public static volatile StatisticsTracker instance;
    public static Mobile mobileInfo;
    public static Retrofit retrofit;
    public static AdApi apiService;
    public static com.google.firebase.analytics.FirebaseAnalytics firebaseAnalytics;
    /**
     * Starts true. When false, doTrack queues events in pendingStats instead of uploading them or
     * sending them to Firebase.
     */
    public static AtomicBoolean uploadEnabled = new AtomicBoolean(true);
    /**
     * Built lazily in doTrack and kept for the life of the process; it is used as the plan when
     * the caller gives none.
     */
    public static String sessionId;
    /**
     * The add in doTrack and the copy-and-clear in flushPendingStats both hold the class lock, so
     * no entry can slip in between the copy and the clear and be lost.
     */
    public static final List<StatisticsBean> pendingStats = new Vector<>();

    /**
     * Refreshes the campaign, install-day and network fields of mobileInfo, then returns the
     * shared object itself, not a copy.
     */
    public Mobile getMobile() {
        fillAdInfo();
        return mobileInfo;
    }

    /**
     * Returns the shared statBean with campaign fields refreshed and per-event fields blanked,
     * ready for doTrack to fill in.
     */
    public StatisticsBean getStatBean(boolean flag) {
        fillStatBean(flag);
        clearStatBean();
        return statBean;
    }

    public void initSdk(Context context) {
        DeviceUtil.getCurrentProcessName(context);
        DeviceUtil.getChannel(context);
    }

    /**
     * Statics are filled inside the class lock and instance is assigned last, so a thread that
     * sees it non-null also sees the filled beans. initFirstOpenTime, initMobileInfo and
     * initStatBean need appContext and both beans, so they must stay after those assignments.
     */
    public static StatisticsTracker getInstance() {
        if (instance == null) {
            synchronized (StatisticsTracker.class) {
                if (instance == null) {
                    StatisticsTracker tracker = new StatisticsTracker();
                    appContext = AppUtils.getAppContext();
                    mobileInfo = new Mobile();
                    statBean = new StatisticsBean();
                    retrofit = RetrofitFactory.getRetrofit();
                    apiService = retrofit.create(AdApi.class);
                    firebaseAnalytics = FirebaseAnalytics.getInstance(AppUtils.getAppContext());

                    initFirstOpenTime();
                    initMobileInfo();
                    initStatBean();
                    instance = tracker;
                }
            }
        }
        return instance;
    }

    /**
     * One request carries all cached beans plus the current shared fields. Caches are deleted only
     * in onResponse, and only for a successful HTTP status. On failure they stay for a
     * later attempt. The lock covers building and enqueuing only; the callbacks run later without
     * it.
     */
    public static void uploadCacheStats(final List<CacheStat> cacheList) {
        synchronized (StatisticsTracker.class) {
            final String TAG = "statistics";
            LogUtil.logTagged(TAG, "uploadStatMulti:  ----  start upload cache stat");
            // Shared fields come from statBean as it is now, not as it was when each cached event
            // was recorded.
            StatisticsPayload statisticsPayload = StatisticsCacheManager.INSTANCE.toPayload(statBean);
            statisticsPayload.setLogDetailList(cacheList);
            Call<ResponseDTO> statMulti = apiService.uploadStatMulti(RequestParams.build(), statisticsPayload);
            statMulti.enqueue(new Callback<ResponseDTO>() {
                @Override
                public void onResponse(@NonNull Call<ResponseDTO> call, @NonNull Response<ResponseDTO> response) {
                    LogUtil.logTagged(TAG, "uploadStatMulti:  ------  onResponse");
                    if (response.isSuccessful()) {
                        StatisticsCacheManager.deleteCaches(cacheList);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseDTO> call, @NonNull Throwable throwable) {
                    LogUtil.logError(TAG, "onError:  ---- ", throwable);
                }
            });
        }
    }

    /**
     * Needs getInstance to have run first, since mobileInfo and appContext are null until then.
     * Campaign prefs default to empty strings, and install days and network type are read fresh on
     * every call.
     */
    public static void fillAdInfo() {
        mobileInfo.setAdCampaign(GaldeliaCampaignTracker.INSTANCE.getShotAdc());
        mobileInfo.setMediaSource(PrefsManager.getInstance().getString("shot_ms", ""));
        mobileInfo.setAdCampaignId(PrefsManager.getInstance().getString("shot_ad_campaign_id", ""));
        mobileInfo.setAdCreativeId(PrefsManager.getInstance().getString("shot_ad_creavive_id", ""));
        mobileInfo.setAdSet(PrefsManager.getInstance().getString("shot_ad_set_id", ""));
        mobileInfo.setAdSiteId(PrefsManager.getInstance().getString("shot_ad_site_id", ""));
        mobileInfo.setInstallDays(DeviceUtil.getDaysSinceFirstOpen());
        mobileInfo.setNetType(String.valueOf(DeviceInfo.getNetworkType(appContext)));
    }

    /**
     * Holds the same class lock as doTrack, so it cannot interleave with an event being built.
     * Besides the campaign refresh, it re-reads mobile id, user token and user id from prefs,
     * picking up values that changed after initMobileInfo.
     */
    public static synchronized void refreshUserInfo() {
        StatisticsTracker tracker = getInstance();
        // getStatBean returns the same shared object, so statBean keeps pointing at it, now with
        // its per-event fields blanked.
        statBean = tracker.getStatBean(false);
        statBean.setFirstInstall(PrefsManager.getInstance().getBoolean("shot_ad_is_first_install", true));

        mobileInfo = tracker.getMobile();
        mobileInfo.setMobileId(PrefsManager.getInstance().getMobileId());
        mobileInfo.setUserToken(PrefsManager.getInstance().getUserToken());
        mobileInfo.setUserId(PrefsManager.getInstance().getUserId());
    }

    /**
     * Writes only fields that can change after start-up: campaign prefs, the first-install flag,
     * install days and network type. Fields set once by initStatBean are left alone. The agent
     * code falls back to "1" when its pref is absent.
     */
    public static void fillStatBean(boolean isRetry) {
        statBean.setAdCampaign(GaldeliaCampaignTracker.INSTANCE.getShotAdc());
        statBean.setAgentCode(PrefsManager.getInstance().getString("shot_agent_code", "1"));
        statBean.setMediaSource(PrefsManager.getInstance().getString("shot_ms", ""));
        statBean.setAdCampaignId(PrefsManager.getInstance().getString("shot_ad_campaign_id", ""));
        statBean.setAdCreativeId(PrefsManager.getInstance().getString("shot_ad_creavive_id", ""));
        statBean.setAdSet(PrefsManager.getInstance().getString("shot_ad_set_id", ""));
        statBean.setAdSiteId(PrefsManager.getInstance().getString("shot_ad_site_id", ""));
        statBean.setFirstInstall(PrefsManager.getInstance().getBoolean("shot_ad_is_first_install", true));
        statBean.setInstallDays(DeviceUtil.getDaysSinceFirstOpen());
        statBean.setNetType(String.valueOf(DeviceInfo.getNetworkType(appContext)));
        statBean.setInstallDaysNature(DeviceUtil.getCalendarDaysSinceFirstOpen());
    }

    /**
     * Runs once from getInstance. The Galdelia id is set only when the pref is non-empty, so an
     * empty pref leaves the field untouched.
     */
    public static void initMobileInfo() {
        mobileInfo.setAppVersion(DeviceUtil.getVersionCode(appContext));
        mobileInfo.setAppRawVersion(PrefsManager.getInstance().getAppRawVersion());
        mobileInfo.setAppVersionName(DeviceUtil.getVersionName(appContext));
        mobileInfo.setPackageName(SdkCore.getServerPackageName());
        // The mobile id set here can later be replaced by updateGaid or refreshUserInfo.
        mobileInfo.setMobileId(PrefsManager.getInstance().getMobileId());
        mobileInfo.setMacMd5(PrefsManager.getInstance().getMacMd5());
        mobileInfo.setImeiMd5(PrefsManager.getInstance().getImeiMd5());
        mobileInfo.setGaid(PrefsManager.getInstance().getString("shot_gaid", ""));
        String galdeliaId = PrefsManager.getInstance().getString("galdelia_analytic_id", "");
        if (!TextUtils.isEmpty(galdeliaId)) {
            mobileInfo.setGaldeliaAnalyticsId(galdeliaId);
        }
        mobileInfo.setOsVersion(Build.VERSION.RELEASE);
        mobileInfo.setPhoneModel(Build.MODEL);
        mobileInfo.setScreenInch(SizeUtils.getScreenInch(appContext));
        mobileInfo.setScreenWH(SizeUtils.getScreenWH(appContext));
        mobileInfo.setDpi(SizeUtils.getDpi(appContext));
        mobileInfo.setUpgradeUser(PrefsManager.getInstance().getUpgradeUser());
        mobileInfo.setCountry(PrefsManager.getCountry());
        mobileInfo.setLang(DeviceInfo.getLanguage(appContext));
        mobileInfo.setUserToken(PrefsManager.getInstance().getUserToken());
        mobileInfo.setUserId(PrefsManager.getInstance().getUserId());
    }

    /**
     * Mirrors initMobileInfo for the per-event bean, but sets no MAC, IMEI, gaid, token or user
     * id; those travel only in mobileInfo.
     */
    public static void initStatBean() {
        statBean.setAppVersion(DeviceUtil.getVersionCode(appContext));
        statBean.setAppRawVersion(PrefsManager.getInstance().getAppRawVersion());
        statBean.setAppVersionName(DeviceUtil.getVersionName(appContext));
        statBean.setPackageName(SdkCore.getServerPackageName());
        statBean.setMobileId(PrefsManager.getInstance().getMobileId());
        statBean.setOsVersion(Build.VERSION.RELEASE);
        statBean.setPhoneModel(Build.MODEL);
        String galdeliaId = PrefsManager.getInstance().getString("galdelia_analytic_id", "");
        if (!TextUtils.isEmpty(galdeliaId)) {
            statBean.setGaldeliaAnalyticsId(galdeliaId);
        }
        statBean.setScreenInch(SizeUtils.getScreenInch(appContext));
        statBean.setScreenWH(SizeUtils.getScreenWH(appContext));
        statBean.setDpi(SizeUtils.getDpi(appContext));
        statBean.setUpgradeUser(PrefsManager.getInstance().getUpgradeUser());
        statBean.setCountry(PrefsManager.getCountry());
        statBean.setLang(DeviceInfo.getLanguage(appContext));
    }

    /**
     * The first open time comes from DeviceUtil, its one writer: the first call stores the
     * current millis and sets the "first_date" user property once. Later runs reuse the stored
     * value, so both beans keep the same first date across restarts.
     */
    public static void initFirstOpenTime() {
        long firstOpen = DeviceUtil.getFirstOpenTime();
        statBean.setFirstDate(firstOpen);
        mobileInfo.setFirstDate(firstOpen);
    }

    /**
     * Entry point for retries from doTrack's failure callback. It passes logTime through
     * unchanged, so every attempt reports the time of the first one.
     */
    public static void logEventWithRetry(String event, String entrance, String location, String plan, String network, double revenue, String remark, String remark2, Boolean isRetry, int retryCount, long logTime) {
        doTrack(event, entrance, location, plan, network, revenue, remark, remark2, isRetry, retryCount, logTime);
    }

    /**
     * Reached only for first attempts. It sends the caller's plan as given, without the session-id
     * fallback and without the debug "test_" prefix that the server upload uses.
     */
    public static void sendFirebaseEvent(final String event, final String entrance, final String location, final String plan, final String network, final double revenue, final String remark, final String remark2) {
        // Set again on every event, so the property follows the current mobile id.
        firebaseAnalytics.setUserProperty("step_mobile_id", PrefsManager.getInstance().getMobileId());

        Bundle bundle = new Bundle();
        bundle.putString("entrance", entrance);
        bundle.putString("location", location);
        bundle.putString("plan", plan);
        bundle.putString("network", network);
        bundle.putDouble("revenue", revenue);
        bundle.putString("remark", remark);
        bundle.putString("remark2", remark2);

        firebaseAnalytics.logEvent(event, bundle);
    }

    public void updateCountry(String country) {
        LogUtil.logInfo("statistics", "sim country:" + statBean.getCountry() + "  new country:" + country);
        // Only two-character codes are accepted; anything else, including null, leaves prefs and
        // both beans unchanged.
        if (country == null || country.length() != 2) {
            return;
        }
        // The pref is written before the match check, so the lower-cased code is saved even when
        // the beans already hold it. For example, "US" against a bean holding "us" stores "us" and
        // returns without touching either bean.
        PrefsManager.getInstance().putString("key_user_country", country.toLowerCase());
        // A match in either bean skips the update of both.
        if (statBean.getCountry().equalsIgnoreCase(country) || mobileInfo.getCountry().equalsIgnoreCase(country)) {
            return;
        }
        LogUtil.logInfo("statistics", "update country");
        statBean.setCountry(country.toLowerCase());
        mobileInfo.setCountry(country.toLowerCase());
    }

    public void updateGaldeliaId(String galdeliaAnalyticsId) {
        LogUtil.logInfo("statistics", "updateGaldeliaAnalyticsId:" + galdeliaAnalyticsId);
        // Null or empty ids are dropped. A kept id is also stored in prefs, so initMobileInfo and
        // initStatBean pick it up on the next start.
        if (TextUtils.isEmpty(galdeliaAnalyticsId)) {
            return;
        }
        PrefsManager.getInstance().putString("galdelia_analytic_id", galdeliaAnalyticsId);
        mobileInfo.setGaldeliaAnalyticsId(galdeliaAnalyticsId);
        statBean.setGaldeliaAnalyticsId(galdeliaAnalyticsId);
    }

    /**
     * Values are applied as given: the gaid goes only into mobileInfo, while the mobile id goes
     * into both beans and the push registry.
     */
    public void updateGaid(String gaid, String mobileId) {
        LogUtil.logInfo("statistics", "updateGaid:" + gaid);
        mobileInfo.setGaid(gaid);
        mobileInfo.setMobileId(mobileId);
        statBean.setMobileId(mobileId);
        PushRegistry.getInstance().setMobileId(mobileId);
    }

    /**
     * Blanks the per-event fields so values from one event never carry into the next. logTime is
     * left as is because doTrack always sets it.
     */
    public final void clearStatBean() {
        statBean.setEvent(null);
        statBean.setEntrance(null);
        statBean.setLocation(null);
        statBean.setRemark(null);
        statBean.setRemark2(null);
        statBean.setPlan(null);
        statBean.setAdNetwork(null);
        statBean.setRevenue(0);
    }

    /**
     * The convenience overloads all funnel into trackWithRevenue, passing null for whatever they
     * leave out and 0 for revenue.
     */
    public static void trackEventOnly(String event) {
        trackWithRemark(event, null);
    }

    public static void trackWithRemark(String event, String remark) {
        trackWithRemarks(event, null, remark, null);
    }

    /**
     * Same as trackWithRemarks with remark2 null.
     */
    public static void trackWithEntrance(String event, String entrance, String remark) {
        trackFull(event, entrance, null, null, remark, null);
    }

    public static void trackWithRemarks(String event, String entrance, String remark, String remark2) {
        trackFull(event, entrance, null, null, remark, remark2);
    }

    /**
     * Builds the event on the shared statBean under the class lock, then either enqueues the
     * upload or queues a copy in pendingStats. The callbacks run later without the lock and read
     * snapshot rather than statBean, since later events will have overwritten statBean by then.
     */
    public static void doTrack(final String event, final String entrance, final String location, final String plan, final String network, final double revenue, final String remark, final String remark2, Boolean isRetry, final int retryCount, final long logTime) {
        synchronized (StatisticsTracker.class) {
            StatisticsTracker tracker = getInstance();
            statBean = tracker.getStatBean(isRetry);
            statBean.setEvent(event);
            statBean.setEntrance(entrance);
            statBean.setLocation(location);
            statBean.setRemark(remark);
            statBean.setRemark2(remark2);
            // The plan field carries the caller's plan, or else a session id built once from the
            // mobile id and the current time
            if (TextUtils.isEmpty(sessionId)) {
                // For a mobile id "abc" and a clock of 123 millis, the id becomes "abc123". If no
                // Mobile is available, sessionId stays unset and the plan gets that unset value.
                Mobile mobile = tracker.getMobile();
                if (mobile != null) {
                    sessionId = mobile.getMobileId() + System.currentTimeMillis();
                }
            }
            String mobileId = sessionId;
            statBean.setPlan(TextUtils.isEmpty(plan) ? mobileId : plan);
            statBean.setAdNetwork(network);
            statBean.setRevenue(revenue);
            statBean.setLogTime(logTime);

            if (uploadEnabled.get()) {
                Gson gson = new Gson();
                Mobile mobile = tracker.getMobile();
                LogUtil.logInfo("statistics", mobile.toString());
                String mobileInfo = ContentDecoder.convert(gson.toJson(mobile));

                LogUtil.logInfo("statistics", statBean.toString());
                // Cloned before the debug prefix is added, so a cached copy keeps the plain event
                // name while the live request carries "test_".
                final StatisticsBean snapshot = statBean.clone();
                if (SdkCore.isDebugMode()) {
                    statBean.setEvent("test_" + statBean.getEvent());
                }
                apiService.uploadStat(mobileInfo, statBean).enqueue(new Callback<ResponseDTO>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseDTO> call, @NonNull Response<ResponseDTO> response) {
                        // Non-2xx replies take the same path as network errors, so they are
                        // retried and finally cached too.
                        if (!response.isSuccessful()) {
                            onFailure(call, new Exception("HTTP " + response.code()));
                            return;
                        }
                        LogUtil.logInfo("statistics", "statistics succ " + snapshot);
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseDTO> call, @NonNull Throwable throwable) {
                        // With the default count of 3, the first failure retries with 2 and the
                        // second with 1. The third failure reaches 0 and caches the snapshot, so
                        // at most three attempts reach the server.
                        int remainingRetries = retryCount - 1;
                        if (remainingRetries > 0) {
                            // The retry rebuilds statBean from the original arguments and the
                            // current shared fields, with isRetry true so Firebase is not sent
                            // again.
                            logEventWithRetry(event, entrance, location, plan, network, revenue, remark, remark2, Boolean.TRUE, remainingRetries, logTime);
                        } else {
                            StatisticsCacheHelper.addCache(snapshot);
                        }
                        LogUtil.logIfEnabled("statistics", "statistics fail " + snapshot);
                    }
                });

                // Firebase gets one event per tracked call, never one per retry.
                if (!isRetry) {
                    sendFirebaseEvent(event, entrance, location, plan, network, revenue, remark, remark2);
                }
                return;
            }
            // Uploading is disabled: keep a copy until the pending stats are flushed
            Gson gson2 = new Gson();
            // The Gson round trip makes a detached copy, so later events that overwrite statBean
            // cannot change the queued one.
            pendingStats.add(gson2.fromJson(gson2.toJson(statBean), statBean.getClass()));
        }
    }

    public static void trackFull(String event, String entrance, String location, String plan, String remark, String remark2) {
        trackWithRevenue(event, entrance, location, plan, null, 0, remark, remark2);
    }

    public static void trackWithRevenue(String event, String entrance, String location, String plan, String network, double revenue, String remark, String remark2) {
        doTrack(event, entrance, location, plan, network, revenue, remark, remark2, Boolean.FALSE, 3, System.currentTimeMillis());
    }

    public static void trackWithNetwork(String event, String entrance, String location, String network, String remark, String remark2) {
        trackNetworkRevenue(event, entrance, location, network, remark, remark2, 0);
    }

    public static void trackNetworkRevenue(String event, String entrance, String location, String network, String remark, String remark2, double revenue) {
        trackWithRevenue(event, entrance, location, null, network, revenue, remark, remark2);
    }

    /**
     * Copies and clears the queue under the lock, then replays outside it through
     * trackWithRevenue. Replayed events get a fresh logTime and a retry count of 3, and are sent
     * to Firebase for the first time. If uploads are still disabled, they go back into
     * pendingStats.
     */
    public static void flushPendingStats() {
        List<StatisticsBean> pending;
        synchronized (StatisticsTracker.class) {
            pending = new java.util.ArrayList<>(pendingStats);
            pendingStats.clear();
        }
        Iterator<StatisticsBean> iterator = pending.iterator();
        while (iterator.hasNext()) {
            StatisticsBean bean = iterator.next();
            trackWithRevenue(bean.getEvent(), bean.getEntrance(), bean.getLocation(), bean.getPlan(), bean.getAdNetwork(), bean.getRevenue(), bean.getRemark(), bean.getRemark2());
        }
    }
}
