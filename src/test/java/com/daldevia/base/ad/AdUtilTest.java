package com.daldevia.base.ad;

import static com.daldevia.base.ad.AdStart.tapClose;
import static com.selnovel.ai.art.anime.StartPathTest.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.daldevia.base.ad.platform.topon.TopOnAdUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ads.bigo.AdManager;
import sg.bigo.ads.api.AdBid;
import sg.bigo.ads.api.RewardVideoAd;
import server.StatsApi;

/** Issue 7, job 3: AdUtil's rewarded ad, from the best paid ready network, and its reward. */
@RunWith(RobolectricTestRunner.class)
public class AdUtilTest {

    /** The revenue of the first "ad_re" (ad revenue) event the stand-in server received for the ad type. */
    private static Double revenueSent(String adType) {
        for (StatsApi.Request request : StatsApi.received(StatsApi.UPLOAD)) {
            JsonObject event = JsonParser.parseString(request.body).getAsJsonObject();
            if (event.has("event") && "ad_re".equals(event.get("event").getAsString())
                    && event.has("remark") && adType.equals(event.get("remark").getAsString())) {
                return event.get("revenue").getAsDouble();
            }
        }
        return null;
    }

    @Test
    public void theBestPaidReadyRewardedAdShowsAndRewardsWhenWatched_closedBeforeItsEndItRewardsNothing() throws Exception {
        AdBid.standInPrice = 5.0; // Bigo bids 0.005 USD an impression, TopOn's stand-in pays 0.001
        View page = AdStart.toHome().get().getWindow().getDecorView();
        runUntil(() -> AdManager.isAdReady("reward") && TopOnAdUtil.INSTANCE.isReady("reward") ? true : null, 15_000);
        List<String> closed = new ArrayList<>();

        AdUtil.INSTANCE.showRewardAd(false, "remove_watermark", (shown, reward) -> closed.add(shown + "/" + reward));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AdManager.getRewardAd().isLoaded()); // Bigo's ad is the one on screen
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(RewardVideoAd.VIDEO_MS)); // watched to its end
        assertTrue(tapClose(page));
        assertEquals(List.of("true/1"), closed);
        // Its revenue goes to the app's statistics server per impression in USD: eCPM 5 / 1000.
        runUntil(() -> revenueSent("bigo_reward"), 10_000);
        assertEquals(0.005, revenueSent("bigo_reward"), 1e-9);

        runUntil(() -> AdManager.isAdReady("reward") ? true : null, 5_000); // Bigo loads its next ad
        Thread.sleep(600); // a new tap, not a double one
        AdUtil.INSTANCE.showRewardAd(false, "remove_watermark", (shown, reward) -> closed.add(shown + "/" + reward));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tapClose(page)); // closed at once
        assertEquals(List.of("true/1", "true/0"), closed);
    }
}
