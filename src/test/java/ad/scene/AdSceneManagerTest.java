package ad.scene;

import static com.daldevia.base.ad.AdStart.tapClose;
import static com.selnovel.ai.art.anime.StartPathTest.nextStarted;
import static com.selnovel.ai.art.anime.StartPathTest.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.daldevia.base.ad.AdStart;
import com.daldevia.base.ad.AdUtil;
import com.daldevia.base.ad.platform.topon.TopOnAdUtil;
import com.selnovel.ai.art.anime.function.tip.PhotoTipActivity;
import com.selnovel.ai.art.anime.home.HomeActivity;
import com.selnovel.ai.art.anime.home.adapter.HomeEffectAdapter2;
import com.selnovel.ai.art.anime.home.fragment.TabCodePageFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ads.bigo.AdManager;
import server.StandInServer;
import server.StatsApi;

/** Issue 7, job 2: the scene gate on a home filter tap (click_filter), as the remote scene_ad_config sets it. */
@RunWith(RobolectricTestRunner.class)
public class AdSceneManagerTest {

    /** page_back as a remote entry may list its linked scenes, with a space after each comma (a later entry replaces the built-in one). */
    @BeforeClass
    public static void pageBackLinkedToFilterAds() throws Exception {
        String scenes = StatsApi.sceneAdConfig;
        StatsApi.sceneAdConfig = scenes.substring(0, scenes.length() - 1) + ",{\"scene\":\"page_back\",\"is_force\":false,\"ad_type\":\"inter\","
                + "\"interval_time\":2,\"linkage_scene\":\"click_save, click_filter\",\"start_sequence\":1,\"interval\":0}]";
        StandInServer.start();
    }

    private static RecyclerView.ViewHolder holderAt(RecyclerView list, int position) throws InterruptedException {
        return runUntil(() -> {
            list.scrollToPosition(position);
            return list.findViewHolderForAdapterPosition(position);
        }, 10_000);
    }

    /** A filter card of the face tab's first row, tapped after the taps' 500 ms guard. */
    private static void tapFilter(HomeActivity home) throws InterruptedException {
        RecyclerView rows = runUntil(() -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f instanceof TabCodePageFragment && f.getView() != null
                        && f.requireArguments().getInt(TabCodePageFragment.ARG_TAB_CODE) == 1002) {
                    return ((TabCodePageFragment) f).getBinding().recyclerView;
                }
            }
            return null;
        }, 10_000);
        RecyclerView cards = ((HomeEffectAdapter2.FilterRowViewHolder) holderAt(rows, 1)).getBinding().effectList;
        View card = holderAt(cards, 2).itemView;
        Thread.sleep(600);
        card.performClick();
    }

    private static Intent photoFlow(HomeActivity home) throws InterruptedException {
        Intent next = runUntil(() -> nextStarted(home), 5_000);
        assertEquals(PhotoTipActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void aFilterTapShowsAnInterstitialFromTheSecondTapOn_theRemoteIntervalLetsTheNextOneShowAtOnce() throws Exception {
        HomeActivity home = AdStart.toHome().get();
        View page = home.getWindow().getDecorView();
        // The remote mediation_config switches the stand-in networks' interstitials on.
        runUntil(() -> AdManager.isAdReady("inter") && TopOnAdUtil.INSTANCE.isReady("inter") ? true : null, 15_000);

        tapFilter(home); // first tap: below start_sequence 2, no ad
        photoFlow(home);
        assertFalse(tapClose(page));

        tapFilter(home); // second: the interstitial first, the photo flow once it is closed
        runUntil(() -> AdUtil.INSTANCE.isAdAvailable("inter") ? true : null, 3_000);
        assertNull(nextStarted(home));
        assertTrue(tapClose(page));
        photoFlow(home);

        // remote interval_time 0 (the built-in config waits 2 minutes after an ad closed)
        runUntil(() -> AdManager.isAdReady("inter") || TopOnAdUtil.INSTANCE.isReady("inter") ? true : null, 10_000);
        tapFilter(home);
        runUntil(() -> AdUtil.INSTANCE.isAdAvailable("inter") ? true : null, 3_000);
        assertTrue(tapClose(page));
        photoFlow(home);
    }

    @Test
    public void aFilterAdJustClosedHoldsBackTheAdOnGoingBack_aLinkedSceneAfterACommaAndSpace() throws Exception {
        runUntil(() -> {
            AdSceneConfig pageBack = AdSceneManager.INSTANCE.getConfig("page_back");
            return pageBack != null && "click_save, click_filter".equals(pageBack.getLinkageScene()) ? true : null;
        }, 20_000);
        AdUtil.INSTANCE.getEVENT_LISTENER().logEventWithFlag("Bigo", "inter", "click_filter", false); // a filter tap's interstitial closes

        List<Boolean> answers = new ArrayList<>();
        AdSceneManager.INSTANCE.checkShowSceneByName("page_back", "page_back_img_select", new AdSceneManager.BaseSceneCallback() {
            @Override
            public void onResult(boolean ok, AdSceneConfig config) {
                answers.add(ok);
            }
        }, null);
        // Within interval_time (2 min) of that close: the check lets the user go on at once and asks for no ad.
        assertEquals(List.of(true), answers);
    }
}
