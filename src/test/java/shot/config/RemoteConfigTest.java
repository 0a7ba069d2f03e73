/*
 * Checks the remote configs the app pulls at start against the server that is started once for the
 * class. The first case waits until the shared config is ready, then checks its typed values. It
 * also checks that a key the server lacks reads as NOT_CONFIGURED rather than an empty value. It
 * follows the mediation switches, the ad entrances and the platform stats that the pull leads to.
 * The second case uses a fresh config and checks that a repeated request after a success settles
 * on state_success again.
 */
package shot.config;

import static com.selnovel.ai.art.anime.StartPathTest.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import ads.AdConfigManager;
import ads.RemoteConfig;
import app.mediation.MediationConfigManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;
import server.StatsApi;

/** The remote configs the app asks for at start (after the country): shot config, ad config, platform. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    @BeforeClass
    public static void server() throws Exception {
        // This starts the server once before both cases, and both of them need its answers.
        StandInServer.start();
    }

    @Test
    public void remoteValuesAreFetchedAndTyped_aKeyTheServerLacksKeepsTheAppDefault() throws Exception {
        RemoteConfig config = RemoteConfig.getInstance();
        // Readiness alone is not enough here. The raw price-rate text must also carry the served
        // value 80, so the wait ends only once the served values are in place.
        runUntil(() -> config.getConfigReady() && config.getPriceRate().contains("\"price_rate\":80") ? true : null, 20_000);
        assertTrue(config.isRemoteOn("face_recognition", false));
        assertTrue(config.isBonusSwitchOn());

        // A key the server lacks is told apart from an empty one; the served mediation_config switches networks.
        assertEquals("NOT_CONFIGURED", config.getConfigValue(RemoteConfig.KEY_ADS_PROBABILITY));
        // The MAX reward switch is asserted at once, while the bigo reward switch is given up to 5
        // s to turn on.
        assertTrue(MediationConfigManager.INSTANCE.getConfig("MAX", "reward").isSwitchOn());
        runUntil(() -> MediationConfigManager.INSTANCE.getConfig("bigo", "reward").isSwitchOn() ? true : null, 5_000);

        runUntil(() -> AdConfigManager.getInstance().configs != null
                && AdConfigManager.getInstance().configs.containsKey("generating_reward_ad") ? true : null, 10_000);
        assertTrue(AdConfigManager.getInstance().isEntranceEnabled("generating_inter_ad"));
        // The wait ends once the stats endpoint has received at least one ad-platform report.
        runUntil(() -> StatsApi.received(StatsApi.AD_PLATFORM).isEmpty() ? null : true, 10_000);
    }

    @Test
    public void askingAgainAfterASuccessfulPullEndsInSuccess() throws Exception {
        RemoteConfig config = new RemoteConfig(); // its own state: the shared instance keeps what an earlier case left
        // The key "GetCofig" is passed as it stands. The first call has to reach state_success
        // before the repeat is tested.
        config.requestConfigs("GetCofig", true);
        runUntil(() -> "state_success".equals(config.getConfigState().getValue()) ? true : null, 20_000);

        config.requestConfigs("GetCofig", true);
        // Idling the main looper runs whatever the second request posted, so the assert sees the
        // settled state.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("state_success", config.getConfigState().getValue());
    }
}
