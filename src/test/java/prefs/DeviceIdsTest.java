/*
 * Checks that the ids gathered at start are kept in PrefsManager or the MMKV store and travel with
 * uploaded statistics events. It also checks that the OAID provider reports unsupported on two
 * failure paths. The server is started once per class. Each event test tracks a named event, waits
 * until the server has recorded its upload, then parses the newest received request.
 */
package prefs;

import static app.stat.StatisticsUploadTest.sent;
import static app.stat.StatisticsUploadTest.uploadsOpen;
import static com.selnovel.ai.art.anime.StartPathTest.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.device.DeviceInfo;
import app.stat.StatisticsTracker;
import app.storage.MmkvStore;
import oaid.IdWaitTask;
import oaid.OaidProvider;
import server.StandInServer;
import server.StatsApi;

/** The ids fetched at start are stored in prefs and go to the server with every event. */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdsTest {

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    @Test
    public void theGaidIsFetchedOnceStoredAndSentWithEvents() throws Exception {
        uploadsOpen();
        // The fetch is expected to have happened already, with nothing left pending.
        assertFalse(PrefsManager.getInstance().isGaidFetchNeeded());

        StatisticsTracker.trackEventOnly("show_loading");
        runUntil(() -> sent(StatsApi.UPLOAD, "show_loading"), 10_000);
        List<StatsApi.Request> uploads = StatsApi.received(StatsApi.UPLOAD);
        // The mobile query parameter holds a JSON object with the device fields.
        JsonObject mobile = JsonParser.parseString(uploads.get(uploads.size() - 1).query.get("mobile")).getAsJsonObject();
        // The "?" default keeps a missing pref from matching the sent id.
        assertEquals(PrefsManager.getInstance().getString("shot_gaid", "?"), mobile.get("gaid").getAsString());
        assertEquals(PrefsManager.getInstance().getMacMd5(), mobile.get("mac_md5").getAsString());
        assertEquals("com.selnovel.ai.art.anime", mobile.get("package_name").getAsString());
    }

    @Test
    public void theOaidAnswerAndAgentCodeAreStored_andTheAgentCodeGoesWithEvents() throws Exception {
        MmkvStore store = MmkvStore.Companion.getInstance();
        // No vendor id service on this JVM: the id service answers "unsupported" and its empty id is stored.
        runUntil(() -> store.contains("key_user_oaid") ? true : null, 10_000);
        assertEquals("", DeviceInfo.getOaid());
        // The agent code is saved with the server's install match at start.
        runUntil(() -> store.contains("shot_agent_code") ? true : null, 15_000);
        uploadsOpen();

        StatisticsTracker.trackEventOnly("device_ids");
        runUntil(() -> sent(StatsApi.UPLOAD, "device_ids"), 10_000);
        List<StatsApi.Request> uploads = StatsApi.received(StatsApi.UPLOAD);
        // Unlike the mobile fields, the agent code is read from the request's JSON body.
        JsonObject body = JsonParser.parseString(uploads.get(uploads.size() - 1).body).getAsJsonObject();
        assertEquals(store.getString("shot_agent_code", "?"), body.get("agent_code").getAsString());
    }

    @Test
    public void theVendorIdServiceAnswersUnsupported_whenItIsMissingOrBindsWithoutAnInterface() {
        List<String> answers = new ArrayList<>();
        OaidProvider provider = new OaidProvider();
        // Each answer from the provider is recorded as "supported/oaid".
        provider.init(RuntimeEnvironment.getApplication(), (supported, vaid, oaid) -> answers.add(supported + "/" + oaid));
        provider.startRequest(); // no vendor id service on this JVM
        new IdWaitTask(null, provider).doInBackground(); // a bound service that gave no interface
        // Exactly two "false/" answers mean each failure path answered once, each time with an
        // empty id.
        assertEquals(List.of("false/", "false/"), answers);
    }
}
