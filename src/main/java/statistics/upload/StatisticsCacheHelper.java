/*
 * Caches statistics events locally and uploads them when conditions allow. uploadIfDue checks
 * connectivity, the global upload switch and a three-minute throttle based on a persisted
 * timestamp, then schedules uploadCachedStats on the Scheduler. uploadCachedStats reads every
 * cached entry and sends them in one call when there are at most twenty, or in chunks of twenty
 * otherwise. The timestamp is saved only after a non-empty upload returns without throwing, so any
 * failure leaves the throttle open for the next attempt.
 */
package statistics.upload;

import com.daldevia.base.statistics.bean.StatisticsBean;
import com.daldevia.base.statistics.cache.CacheStat;

import prefs.PrefsManager;
import app.stat.StatisticsTracker;

import app.util2.AppUtils;
import app.util2.LogUtil;
import app.util2.Scheduler;

import java.util.List;

public class StatisticsCacheHelper {

    public static final String TAG = "StatisticsCacheHelper";
    public static final String LAST_UPLOAD_TIME_KEY = "key_last_upload_stat_time";

    /**
     * Events with an empty name are logged and dropped. Every other event becomes a cache record
     * and is saved.
     */
    public static void addCache(final StatisticsBean event) {
        if (event.getEvent().isEmpty()) {
            LogUtil.logTagged(TAG, "addCache: --------- return event isEmpty ");
            return;
        }
        StatisticsCacheManager.INSTANCE.createCacheStat(event).save();
    }


    public static void uploadCachedStats() {
        try {
            //----- 获取数据
            List<CacheStat> statList = StatisticsCacheManager.INSTANCE.getCachedStats();
            LogUtil.logTagged(TAG, "startUploadCacheStat: --------- size = " + statList.size());
            if (statList.size() > 0) {
                if (statList.size() > 20) {
                    uploadInBatches(statList);
                } else {
                    StatisticsTracker.getInstance().uploadCacheStats(statList);
                }
                PrefsManager.getInstance().putLong(LAST_UPLOAD_TIME_KEY, System.currentTimeMillis());
            }

        } catch (Exception e) {
            LogUtil.logError(TAG, "startUploadCacheStat: -------- upload error ", e);
            e.printStackTrace();
        }
    }


    public static void uploadIfDue(String event) {
        LogUtil.logTagged(TAG, "startUploadCacheStat: ----tag = " + event);
        if (!AppUtils.isWifiOrMobileConnected() || !StatisticsTracker.uploadEnabled.get()) {
            return;
        }

        long lastUploadTime = PrefsManager.getInstance().getLong(LAST_UPLOAD_TIME_KEY, 0);
        long currentTime = System.currentTimeMillis();
        // Math.abs means a stored time later than now still counts as recent. For example, last =
        // 1,000,000 and now = 900,000 give diff 100,000, which is under 180,000, so the method
        // returns.
        long diff = Math.abs(currentTime - lastUploadTime);
        // Three minutes in milliseconds: 3 × 60 × 1000 = 180,000.
        long interval = 3 * 60 * 1000;
        if (diff < interval) {
            LogUtil.logTagged(TAG, "startUploadCacheStat: ----  interval time is too short = ");
            return;
        }

        Scheduler.execute(() -> uploadCachedStats());
    }


    public static void uploadInBatches(List<CacheStat> statList) {
        final int BATCH_SIZE = 20; // 每批最大数目

        // Ceiling division. For 45 items, (45 + 19) / 20 = 3 batches, covering indices 0–20, 20–40
        // and 40–45.
        int totalBatches = (statList.size() + BATCH_SIZE - 1) / BATCH_SIZE; // 计算总批数

        for (int i = 0; i < totalBatches; i++) {
            int start = i * BATCH_SIZE;
            int end = (i + 1) * BATCH_SIZE;
            if (end > statList.size()) {
                end = statList.size();
            }

            // subList is a view backed by statList, so statList must not change structurally while
            // the batches are being uploaded.
            List<CacheStat> batch = statList.subList(start, end);
            StatisticsTracker.getInstance().uploadCacheStats(batch);

            LogUtil.logTagged(TAG, "startUploadCacheStat2: ----- i = " + i);
        }

    }

}
