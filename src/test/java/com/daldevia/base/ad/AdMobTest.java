package com.daldevia.base.ad;

import static com.daldevia.base.ad.AdStart.tapClose;
import static com.selnovel.ai.art.anime.StartPathTest.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.daldevia.base.ad.platform.admob.AdMobPlatform;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ad.scene.EmptyAdListener;
import com.tencent.mmkv.MMKV;
import server.StatsApi;

/** Issue 7: AdMob's rewarded and interstitial ads, switched on remotely. */
@RunWith(RobolectricTestRunner.class)
public class AdMobTest {

    @BeforeClass
    public static void adMobOn() {
        StatsApi.mediationConfig = "[" + StatsApi.mediation("admob", "rewards", "on", "0") + ","
                + StatsApi.mediation("admob", "inter", "on", "0") + "]";
    }

    /** The MMKV stand-in lives for the process; each case starts as a new user (first-run guide). */
    @Before
    public void newUser() {
        MMKV.defaultMMKV().clearAll();
    }

    /**
     * Home with AdMob's rewarded and interstitial units. Home asks for them at its start, before the SDK
     * (started on the launch page) is up; the served SDK (19.0.1) answers only its first initialize call,
     * so they are asked for again once it is up.
     */
    private static Activity home() throws Exception {
        Activity home = AdStart.toHome().get();
        runUntil(() -> AdMobPlatform.INSTANCE.getAd("open"), 30_000);
        AdMobPlatform.INSTANCE.init(home, false);
        return home;
    }

    @Test
    public void aWatchedRewardedAdIsLoggedAsRewardedWhenClosed() throws Exception {
        Activity home = home();
        runUntil(() -> AdMobPlatform.INSTANCE.isReady("reward") ? true : null, 15_000);
        List<String> logged = new ArrayList<>();
        AdUtil.INSTANCE.addEventListener(new EmptyAdListener() {
            @Override
            public void logEventWithFlag(String adPlatform, String adType, String entrance, boolean show) {
                logged.add(adPlatform + "/" + adType + "/" + show);
            }
        });
        List<String> closed = new ArrayList<>();

        AdUtil.INSTANCE.showRewardAd(false, "remove_watermark", (shown, reward) -> closed.add(shown + "/" + reward));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tapClose(home.getWindow().getDecorView())); // the stand-in rewards a dismissed ad
        assertEquals(List.of("true/1"), closed);
        assertEquals(List.of("Admob/reward/true"), logged);
    }

    @Test
    public void preloadingTheInterstitialLoadsAFreshAd() throws Exception {
        Activity home = home();
        runUntil(() -> AdMobPlatform.INSTANCE.getAd("inter").isShowing() ? true : null, 15_000);

        AdMobPlatform.INSTANCE.preloadAd("inter", home);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AdMobPlatform.INSTANCE.getAd("inter").isShowing());
    }
}
