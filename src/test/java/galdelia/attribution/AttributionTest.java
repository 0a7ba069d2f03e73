package galdelia.attribution;

import static app.stat.StatisticsUploadTest.sent;
import static com.selnovel.ai.art.anime.StartPathTest.runUntil;
import static org.junit.Assert.assertEquals;

import ads.RemoteConfig;
import com.daldevia.base.ad.AdUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import prefs.PrefsManager;
import server.StandInServer;
import server.StatsApi;

/** Attribution and revenue: the server's install match at start, then the Galdelia ad event after the configured shows. */
@RunWith(RobolectricTestRunner.class)
public class AttributionTest {

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    @Test
    public void serverCampaignIsSaved_andRewardedRevenueReportsTheGaldeliaEvent() throws Exception {
        // The match is saved on a worker thread, media source and name first: wait for the campaign id.
        runUntil(() -> "7001".equals(PrefsManager.getInstance().getString("shot_ad_campaign_id", "")) ? true : null, 15_000);
        assertEquals("AppLovin - Android", PrefsManager.getInstance().getString("shot_ms", ""));
        assertEquals("stand_in_campaign", GaldeliaCampaignTracker.INSTANCE.getShotAdc());

        // The server's galdelia_ad_event: event_a after 3 rewarded shows.
        // Its events are reloaded when the config's success state reaches the main thread.
        runUntil(() -> "state_success".equals(RemoteConfig.getInstance().getConfigState().getValue()) ? true : null, 20_000);
        for (int i = 0; i < 3; i++) {
            AdUtil.INSTANCE.getEVENT_LISTENER().logRevenue("MAX", "reward", "generating_reward_ad", 0.004);
        }
        runUntil(() -> sent(StatsApi.UPLOAD, "Galdelia_Ad_3"), 30_000);
    }
}
