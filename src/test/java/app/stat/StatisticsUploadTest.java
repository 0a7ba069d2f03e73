/*
 * Drives StatisticsTracker against the local server from StandInServer. The StatsApi switches
 * failUploads and uploadStatus make single uploads fail, so events are kept in
 * StatisticsCacheManager's cache. networkBack then triggers a batch, which must reach the
 * UPLOAD_MULTI path and empty the cache. The helpers return true or null, never false, which is
 * how they are passed to runUntil as conditions.
 */
package app.stat;

import static com.selnovel.ai.art.anime.StartPathTest.runUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.daldevia.base.statistics.cache.CacheStat;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util2.ConnectivityMonitor;
import prefs.PrefsManager;
import server.StandInServer;
import server.StatsApi;
import statistics.upload.StatisticsCacheHelper;
import statistics.upload.StatisticsCacheManager;

/** Statistics from the app's start (SdkCore.init): sent at once, cached in LitePal when they can't be, sent in batches later. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsUploadTest {

    @BeforeClass
    public static void server() throws Exception {
        // Started once, before any case of the class runs.
        StandInServer.start();
    }

    @After
    public void serverBack() {
        // Both switches are static. Without this reset, a case that ended with uploads failing
        // would make later cases cache their events instead of sending them.
        StatsApi.failUploads = false;
        StatsApi.uploadStatus = 200;
    }

    /** Event names the stand-in received on a path: one per single upload, each cached event of a batch. */
    public static List<String> eventsSent(String path) {
        List<String> events = new ArrayList<>();
        // A batch body carries log_detail_list, with one object per cached event. A single upload
        // carries event at its top level. A body with neither adds nothing.
        for (StatsApi.Request request : StatsApi.received(path)) {
            JsonObject body = JsonParser.parseString(request.body).getAsJsonObject();
            if (body.has("log_detail_list")) {
                for (JsonElement cached : body.getAsJsonArray("log_detail_list")) events.add(cached.getAsJsonObject().get("event").getAsString());
            } else if (body.has("event")) {
                events.add(body.get("event").getAsString());
            }
        }
        return events;
    }

    public static Boolean sent(String path, String event) {
        // Gives null rather than false when the event is absent, so the result can serve as a
        // runUntil condition.
        return eventsSent(path).contains(event) ? true : null;
    }

    static Boolean cached(String event) {
        // Scans the whole current cache by event name. The first match is enough.
        for (CacheStat stat : StatisticsCacheManager.INSTANCE.getCachedStats()) {
            if (event.equals(stat.getEvent())) return true;
        }
        return null;
    }

    /** Events can be tracked once the start-up GAID fetch has opened the upload gate. */
    public static void uploadsOpen() throws InterruptedException {
        runUntil(() -> StatisticsTracker.uploadEnabled.get() ? true : null, 10_000);
    }

    /** The system's connectivity broadcast, as ConnectivityMonitor's receiver gets it. */
    static void networkBack() {
        // The last batch went out more than 3 minutes ago (uploadIfDue's spacing).
        PrefsManager.getInstance().putLong(StatisticsCacheHelper.LAST_UPLOAD_TIME_KEY, 0);
        // Calls the receiver directly with a CONNECTIVITY_ACTION intent instead of sending a
        // system broadcast, so a batch attempt starts without any real network change.
        new ConnectivityMonitor.ConnectivityReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Test
    public void eventsThatCantBeSentAreCachedAndGoOutInABatchWhenTheNetworkIsBack() throws Exception {
        uploadsOpen();
        StatisticsTracker.trackEventOnly("show_home_page");
        runUntil(() -> sent(StatsApi.UPLOAD, "show_home_page"), 10_000);

        // From here single uploads fail, so the tracked event has to end up in the cache.
        StatsApi.failUploads = true;
        StatisticsTracker.trackWithEntrance("click_offline_style", "home", null);
        runUntil(() -> cached("click_offline_style"), 10_000);
        // Confirms the event was cached because its single upload failed, and not after it had
        // already been sent.
        assertFalse(eventsSent(StatsApi.UPLOAD).contains("click_offline_style"));

        StatsApi.failUploads = false;
        networkBack();
        runUntil(() -> sent(StatsApi.UPLOAD_MULTI, "click_offline_style"), 10_000);
        // A successful batch removes the event from the cache. cached then gives null, which the
        // ternary turns into true.
        runUntil(() -> cached("click_offline_style") == null ? true : null, 10_000);
    }

    @Test
    public void aBatchThatFailsKeepsTheCache() throws Exception {
        uploadsOpen();
        StatsApi.failUploads = true;
        StatisticsTracker.trackEventOnly("click_failed_batch");
        runUntil(() -> cached("click_failed_batch"), 10_000);

        networkBack();
        // A fixed wait, because a batch that is attempted and fails leaves nothing to poll for.
        // After it the event must still be cached.
        Thread.sleep(1500);
        assertNotNull(cached("click_failed_batch"));

        StatsApi.failUploads = false;
        networkBack();
        runUntil(() -> sent(StatsApi.UPLOAD_MULTI, "click_failed_batch"), 10_000);
    }

    @Test
    public void eventsTheServerAnswersWith500AreCachedAndSentLater() throws Exception {
        uploadsOpen();
        // The server now answers single uploads with status 500. The event is expected in the
        // cache, just as with a failed request.
        StatsApi.uploadStatus = 500;
        StatisticsTracker.trackEventOnly("click_server_error");
        runUntil(() -> cached("click_server_error"), 10_000);

        networkBack();
        Thread.sleep(1500);
        assertNotNull(cached("click_server_error"));

        StatsApi.uploadStatus = 200;
        networkBack();
        runUntil(() -> sent(StatsApi.UPLOAD_MULTI, "click_server_error"), 10_000);
    }
}
