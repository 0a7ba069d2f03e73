/*
 * Drives the open ad through a cold start and a hot start, using the start-path helpers from
 * AdStart and StartPathTest. The class setup rewrites the static StatsApi.mediationConfig before
 * the test runs, so the app reads a config with open ads on. The test waits until both AdManager
 * and TopOnAdUtil report an open ad ready. It follows the guide into CustomOpenAdActivity, closes
 * the ad and checks that Home follows. It then builds Home, waits for AdManager to reload, sends
 * Home to the background and back, and expects the ad again with the hot_start entrance.
 */
package com.daldevia.base.ad.openad;

import static com.daldevia.base.ad.AdStart.continueGuide;
import static com.daldevia.base.ad.AdStart.launchToGuide;
import static com.daldevia.base.ad.AdStart.tapClose;
import static com.selnovel.ai.art.anime.StartPathTest.nextStarted;
import static com.selnovel.ai.art.anime.StartPathTest.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.daldevia.base.ad.platform.topon.TopOnAdUtil;
import com.selnovel.ai.art.anime.home.HomeActivity;
import com.selnovel.ai.art.anime.module.launch.LaunchActivity;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ads.bigo.AdManager;
import sg.bigo.ads.api.AdBid;
import server.StatsApi;

/** Issue 7, job 1: the open ad at the app's (cold) start and on its return from the background (hot start). */
@RunWith(RobolectricTestRunner.class)
public class OpenAdManagerTest {

    @BeforeClass
    public static void openAdsSwitchedOn() {
        // Splices OPEN_ADS_ON in as the array's first element by dropping the old opening bracket
        // and adding a new one. A comma is always added, so the existing config must begin with
        // "[" and hold at least one element.
        StatsApi.mediationConfig = "[" + StatsApi.OPEN_ADS_ON + "," + StatsApi.mediationConfig.substring(1);
    }

    @Test
    public void theBestPaidOpenAdShowsAfterTheGuideThenHome_returningToTheAppShowsItAgain() throws Exception {
        AdBid.standInPrice = 5.0; // Bigo bids 0.005 USD an impression, TopOn's stand-in pays 0.001
        ActivityController<LaunchActivity> launch = launchToGuide();
        // The remote mediation_config switches both stand-in networks' open ads on; both fill.
        runUntil(() -> AdManager.isAdReady("open") && TopOnAdUtil.INSTANCE.isReady("open") ? true : null, 15_000);

        // Both sources are filled here, and the higher bid set above is expected to win: the
        // intent names the ad activity rather than Home, with the platform and cold_start extras.
        Intent cold = continueGuide(launch);
        assertEquals(CustomOpenAdActivity.class.getName(), cold.getComponent().getClassName());
        assertEquals("Bigo", cold.getStringExtra(CustomOpenAdActivity.KEY_AD_PLATFORM));
        assertEquals("cold_start", cold.getStringExtra(CustomOpenAdActivity.KEY_ENTRANCE));
        // Robolectric only records started intents, so the ad activity is built by hand from the
        // captured one.
        ActivityController<CustomOpenAdActivity> ad = Robolectric.buildActivity(CustomOpenAdActivity.class, cold).setup();
        assertTrue(tapClose(ad.get().getWindow().getDecorView()));
        assertTrue(ad.get().isFinishing());
        // Home is read from the launch activity's started intents, because the launch activity,
        // not the ad, is what goes on to Home once the ad closes.
        Intent home = runUntil(() -> nextStarted(launch.get()), 3_000);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Tearing both controllers down first leaves Home as the only live activity when it is
        // cycled through the background.
        ad.pause().stop().destroy();
        launch.pause().stop().destroy();

        ActivityController<HomeActivity> page = Robolectric.buildActivity(HomeActivity.class, home).setup();
        runUntil(() -> AdManager.isAdReady("open") ? true : null, 10_000); // reloaded after the close
        page.pause().stop(); // to the background
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.start().resume(); // back
        Intent hot = runUntil(() -> nextStarted(page.get()), 3_000);
        assertEquals(CustomOpenAdActivity.class.getName(), hot.getComponent().getClassName());
        assertEquals("hot_start", hot.getStringExtra(CustomOpenAdActivity.KEY_ENTRANCE));
        ad = Robolectric.buildActivity(CustomOpenAdActivity.class, hot).setup();
        assertTrue(tapClose(ad.get().getWindow().getDecorView()));
        assertTrue(ad.get().isFinishing()); // back on the page it left
        // Closing the hot-start ad starts nothing new, so the page records no further explicit
        // intent.
        assertEquals(null, nextStarted(page.get()));
    }
}
