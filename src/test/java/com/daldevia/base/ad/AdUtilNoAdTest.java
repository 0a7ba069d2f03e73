/*
 * Sets the remote mediation config through StatsApi.mediationConfig: one network's interstitials
 * on, both networks' rewarded units off. It then walks a new user to Home and asks for a rewarded
 * ad while none is ready. The main looper is advanced by hand: idle shows the loading dialog, and
 * idleFor steps the wait's timer. One case checks that the callback reports false/0 only once the
 * wait has run out. The other checks that cancelling the dialog gives exactly one callback, even
 * after the wait's time has passed.
 */
package com.daldevia.base.ad;

import static com.selnovel.ai.art.anime.StartPathTest.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.daldevia.base.ad.platform.topon.TopOnAdUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ads.bigo.AdManager;
import com.tencent.mmkv.MMKV;
import server.StatsApi;

/** Issue 7: a network's rewarded ads switched off remotely; with no rewarded ad ready the wait ends and the flow goes on. */
@RunWith(RobolectricTestRunner.class)
public class AdUtilNoAdTest {

    @BeforeClass
    public static void rewardedAdsSwitchedOff() {
        // Each entry gives network, ad type, on or off, and a further value. Only the interstitial
        // stays on, so its readiness can be polled as a sign that the network has started.
        StatsApi.mediationConfig = "[" + StatsApi.mediation("bigo", "inter", "on", "0") + ","
                + StatsApi.mediation("bigo", "rewards", "off", "-") + "," + StatsApi.mediation("Topon", "rewards", "off", "-") + "]";
    }

    /** The MMKV stand-in lives for the process; each case starts as a new user (first-run guide). */
    @Before
    public void newUser() {
        MMKV.defaultMMKV().clearAll();
    }

    @Test
    public void theLoadingDialogWaitsTheFiveSecondsThenTheCallerGoesOnUnrewarded() throws Exception {
        AdStart.toHome();
        runUntil(() -> AdManager.isAdReady("inter") ? true : null, 15_000); // Bigo is up, its interstitial on
        assertFalse(AdManager.isAdReady("reward"));
        assertFalse(TopOnAdUtil.INSTANCE.isReady("reward"));

        AtomicReference<String> closed = new AtomicReference<>();
        AdUtil.INSTANCE.showRewardAd(false, "remove_watermark", (shown, reward) -> closed.set(shown + "/" + reward));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Four seconds in, the callback has not fired yet. Two more seconds, six in all, pass the
        // five-second wait, and the callback then reports not shown and no reward.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(closed.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("false/0", closed.get());
        // The same timeout that closes the caller also dismisses the dialog.
        assertFalse(loading.isShowing());
    }

    @Test
    public void cancellingTheLoadingDialogClosesTheCallerOnceAndTheWaitEnds() throws Exception {
        AdStart.toHome();
        runUntil(() -> AdManager.isAdReady("inter") ? true : null, 15_000);

        List<String> closes = new ArrayList<>();
        AdUtil.INSTANCE.showRewardAd(false, "remove_watermark", (shown, reward) -> closes.add(shown + "/" + reward));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().cancel(); // the user backs out of the wait
        // Idling past the five-second wait checks that the expired timer does not fire a second
        // callback after the cancel.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // Exactly one entry: the close caused by the cancel, and none from the expired wait.
        assertEquals(List.of("false/0"), closes);
    }
}
