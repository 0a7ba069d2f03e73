/*
 * Drives the home screen under Robolectric against the server that StandInServer.start() runs. The
 * tests cover the banner and filter rows of tabs 1002 and 1001, paging each tab to its end, the
 * placeholder and reload after failed requests, video banners, and rebinding of cards. Each test
 * builds HomeActivity and polls with runUntil until a page or a request shows up. It then asserts
 * on the adapter's HomeItem list or on the requests logged in AiApi.received. HomeNavigationTest
 * and HomeReconnectTest reuse the static helpers page, loaded, asked and settle, and
 * HomeNavigationTest also reuses setUp. That shared reset keeps each test from seeing earlier
 * state.
 */
package com.selnovel.ai.art.anime.home;

import static com.selnovel.ai.art.anime.StartPathTest.find;
import static com.selnovel.ai.art.anime.StartPathTest.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.ContextThemeWrapper;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.loadState.LoadState;
import com.selnovel.ai.art.anime.R;
import com.selnovel.ai.art.anime.home.fragment.TabCodePageFragment;
import com.selnovel.ai.art.anime.home.model.HomeViewModel;
import com.selnovel.ai.art.anime.home.model.HomeViewModel.Companion.HomeViewModelStoreOwner;
import com.selnovel.ai.art.anime.home.widget.NetworkImageView;
import com.selnovel.ai.art.anime.net.bean.FilterBean;
import com.selnovel.ai.art.anime.widget.ScanlineImageView;

import app.home.HomeItem;

import com.tencent.mmkv.MMKV;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import server.AiApi;
import server.StandInServer;

/** Issue 3: the home feed (tabs 1002 face and 1001 style) against the stand-in AI server. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // Both are reset before every test, so a failure switched on by an earlier test does not
        // leak in, and asked() counts only this test's requests.
        AiApi.failing = false;
        AiApi.received.clear();
        // The per-tab view models and the MMKV stand-in live for the process; a new user starts
        // without them.
        MMKV.defaultMMKV().clearAll();
        // Clearing each tab's store drops any view model an earlier test filled, so the pages
        // start with no rows and must ask the server again.
        for (int tab : new int[]{1001, 1002}) HomeViewModelStoreOwner.INSTANCE.storeFor(tab).clear();
    }

    /**
     * Returns the page fragment for a tab code. Only a fragment whose view exists counts, so a
     * page not yet created, or whose view is gone, yields null and callers such as loaded() keep
     * polling.
     */
    static TabCodePageFragment page(HomeActivity home, int tabCode) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof TabCodePageFragment && f.getView() != null
                    && f.requireArguments().getInt(TabCodePageFragment.ARG_TAB_CODE) == tabCode) {
                return (TabCodePageFragment) f;
            }
        }
        return null;
    }

    /**
     * Counts items of one HomeItem type. For example, loaded() uses type 1 to count filter rows.
     */
    static long count(List<HomeItem> items, int type) {
        return items.stream().filter(i -> i.getType() == type).count();
    }

    /**
     * Matches logged requests by prefix. So "GET /cdn/" counts every file fetched under that path,
     * and a query such as "?page=3&tab_code=1002" must match its start exactly.
     */
    static long asked(String request) {
        return AiApi.received.stream().filter(r -> r.startsWith(request)).count();
    }

    /** Runs the main looper while the given real time passes. */
    static void settle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        // The supplier gives null until the clock passes end, so runUntil keeps running the
        // looper. The timeout is ms plus 1000, so the deadline is reached before the wait gives
        // up.
        runUntil(() -> System.currentTimeMillis() > end ? true : null, ms + 1000);
    }

    /** The page once its filter rows came from the server. */
    static TabCodePageFragment loaded(HomeActivity home, int tabCode) throws InterruptedException {
        // A page counts as loaded once its adapter holds at least one type 1 item. The banner item
        // alone, type 0, is not enough.
        return runUntil(() -> {
            TabCodePageFragment f = page(home, tabCode);
            return f != null && count(f.effectListAdapter.getItems(), 1) > 0 ? f : null;
        }, 10_000);
    }

    /** The list's trailing loader once it reports the last page, scrolling to the end meanwhile. */
    static void scrollToLastPage(TabCodePageFragment page) throws InterruptedException {
        RecyclerView list = page.getBinding().recyclerView;
        runUntil(() -> {
            // Scrolling on every poll keeps the end of the list in view, so the trailing loader
            // asks for the next page each time the previous one arrives.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            LoadState state = page.adapterHelper.getTrailingLoadState();
            // Ends only when the loader is idle and reports the end of pagination. A loading or
            // error state keeps it polling.
            return state instanceof LoadState.NotLoading && state.getEndOfPaginationReached() ? true : null;
        }, 20_000);
    }

    static TabCodePageFragment showStyleTab(HomeActivity home) throws InterruptedException {
        ((ViewGroup) home.findViewById(R.id.home_tab_layout)).getChildAt(1).performClick();
        return loaded(home, 1001);
    }

    @Test
    public void homeShowsBothTabsWithBannerAndRowsFromTheServer() throws Exception {
        // setup() takes the activity through create, start and resume, so the first tab's page
        // gets created.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(2, ((ViewGroup) home.findViewById(R.id.home_tab_layout)).getChildCount());
        TabCodePageFragment face = loaded(home, 1002);
        List<HomeItem> items = face.effectListAdapter.getItems();
        assertEquals(0, items.get(0).getType());
        // The first item is the banner, and its payload is a list with 2 entries for tab 1002.
        assertEquals(2, ((List<?>) items.get(0).getPayload()).size());
        RecyclerView faceList = face.getBinding().recyclerView;
        assertTrue(faceList.isShown());
        // Child 0 is the banner, so the first filter row is child 1. Waiting for more than one
        // child avoids reading a list not yet laid out.
        TextView rowTitle = runUntil(() -> faceList.getChildCount() > 1 ? faceList.getChildAt(1) : null, 5_000)
                .findViewById(R.id.tv_style_title);
        assertEquals("Anime Face ", rowTitle.getText().toString());

        TabCodePageFragment style = showStyleTab(home);
        assertEquals(0, style.effectListAdapter.getItems().get(0).getType());
        assertTrue(style.getBinding().recyclerView.isShown());
        // Showing tab 1001 asks for its carousel exactly once.
        assertEquals(1, asked("GET " + AiApi.CAROUSEL + "?tab_code=1001"));
        // At least one file request under /cdn/ must follow once the rows are shown.
        runUntil(() -> asked("GET /cdn/") > 0 ? true : null, 5_000);
    }

    @Test
    public void bothTabsPageToTheirLastPage() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TabCodePageFragment face = loaded(home, 1002);
        scrollToLastPage(face);
        // Tab 1002 ends with 3 filter rows and never asks for page 3, so its end is reported by
        // page 2 or earlier.
        assertEquals(3, count(face.effectListAdapter.getItems(), 1));
        assertEquals(0, asked("GET " + AiApi.HOME_STYLE + "?page=3&tab_code=1002"));

        TabCodePageFragment style = showStyleTab(home);
        scrollToLastPage(style);
        List<HomeItem> items = style.effectListAdapter.getItems();
        // Tab 1001 ends with 3 filter rows, one type 2 item and 15 type 3 items.
        assertEquals(3, count(items, 1));
        assertEquals(1, count(items, 2));
        assertEquals(15, count(items, 3));
        // The waterfall banners go after every third card, the last one near the end.
        assertEquals(3, count(items, 4));
        // Page 3 of the trending list is asked once and page 4 never, so page 3 marks the end for
        // tab 1001.
        assertEquals(1, asked("GET " + AiApi.TRENDING + "?page=3&tab_code=1001"));
        assertEquals(0, asked("GET " + AiApi.TRENDING + "?page=4"));
    }

    @Test
    public void twoQuickNextPageCallsAskForTheNextPageOnce() throws Exception {
        // The face tab's model without its page, whose list would ask for page 2 by itself first.
        HomeViewModel face = HomeViewModel.Companion.obtain(1002);
        // Two calls with no wait between them. The second must not start another request while the
        // first is still in flight.
        face.loadNextPage();
        face.loadNextPage();
        settle(2000);
        // After 2 seconds there is one page 2 request and one filter row in the model, so the row
        // was not added twice.
        assertEquals(1, asked("GET " + AiApi.HOME_STYLE + "?page=2&tab_code=1002"));
        assertEquals(1, count(face.getContentItems(), 1));
    }

    @Test
    public void failedServerLeavesThePlaceholderUntilTheTabIsShownAgain() throws Exception {
        // Set before the activity is built, so the very first preload already fails.
        AiApi.failing = true;
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        // The preload tries four times before it gives up.
        runUntil(() -> asked("GET " + AiApi.CAROUSEL + "?tab_code=1002") >= 4 ? true : null, 10_000);
        // The extra second lets any further retry or view update run before the views are checked.
        settle(1000);
        TabCodePageFragment face = page(home, 1002);
        // With no data, the placeholder list stays visible and the content list stays hidden.
        assertTrue(face.getBinding().tabRecyclerView.isShown());
        assertFalse(face.getBinding().recyclerView.isShown());

        AiApi.failing = false;
        // Pausing and resuming the activity is how the tab is shown again here. The page loads
        // again on resume.
        controller.pause().resume();
        loaded(home, 1002);
        runUntil(() -> face.getBinding().recyclerView.isShown() ? true : null, 5_000);
        // Once the content is in, the placeholder is hidden.
        assertFalse(face.getBinding().tabRecyclerView.isShown());
    }

    @Test
    public void videoBannerIsDownloadedAndPlaysWhenShown() throws Exception {
        // FileDownloader saves the stand-in's video under the cache dir; the shadow player knows it.
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "b" + AiApi.VIDEO_BANNER + "-carousel.mp4");
        // The shadow player can only prepare data sources registered here. MediaInfo takes 3000 as
        // the clip length in ms and 0 as the preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // A one-element array lets the create listener hand back the player the view makes.
        MediaPlayer[] player = new MediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((p, shadow) -> player[0] = p);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TabCodePageFragment face = loaded(home, 1002);
        TextureView texture = runUntil(() -> find(face.getView(), TextureView.class), 10_000);
        // The clip is fetched once and written, non-empty, to the path registered above.
        assertEquals(1, asked("GET /cdn/b" + AiApi.VIDEO_BANNER + "-carousel.mp4"));
        assertTrue(video.length() > 0);
        // The framework hands the view its surface once a hardware layer is drawn (Robolectric draws none).
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 180);
        // Playback must start once the surface is available.
        runUntil(() -> player[0] != null && player[0].isPlaying() ? true : null, 5_000);
    }

    /** A card bound to a video filter (a carousel clip and no pictures). */
    static FilterBean clip(int id, String url) {
        // Only the id and the URL, in the thirteenth position, vary. Two clips made here therefore
        // differ in just those.
        return new FilterBean(id, 0, "clip", null, null, null, null, null, null, null, null, 0, url, null, 1002);
    }

    @Test
    public void aRecycledVideoCardTakesNothingFromItsEarlierClip() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        File video = new File(home.getCacheDir(), "card-clip.mp4"); // the stand-in serves any .mp4
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // A reachable URL under the server's /cdn/ path, using the same file name the shadow
        // player registered.
        FilterBean first = clip(1, home.getString(R.string.server_base_url) + "cdn/" + video.getName());
        // This URL has no scheme or host, so a download for it cannot reach the server.
        FilterBean unreachable = clip(2, "no host/clip.mp4");
        NetworkImageView card = new NetworkImageView(home);
        // Attached to the content view, so the card has a window and a size of 320 by 180.
        home.<ViewGroup>findViewById(android.R.id.content).addView(card, 320, 180);
        card.setVideoLoop(true);
        // The listener counts only onPlayComplete calls, in this one-element array.
        int[] loopEnds = {0};
        card.setListener(new NetworkImageView.PlaybackListener() {
            public void onPlayComplete(int index) { loopEnds[0]++; }
            public void onPlayReady(int index) { }
            public void onPlayError(int index) { }
            public void onPlayStop(int index) { }
            public void onPlayReset(int index) { }
        });

        // Rebound while the first clip downloads: the card keeps the second bean's poster.
        card.bindFilter(first);
        // Rebinding at once means the first clip's download finishes after the card already shows
        // the second bean.
        card.bindFilter(unreachable);
        runUntil(() -> asked("GET /cdn/" + video.getName()) == 1 ? true : null, 10_000);
        settle(1000);
        // Waits until the first clip has been fetched once, then lets its completion run. The card
        // must not add a texture view for a clip it no longer shows.
        assertNull(card.findViewById(R.id.texture_view));

        // A looping clip rebound before its length has passed reports no loop end afterwards.
        card.bindFilter(first);
        // Bound alone, the first clip gets its texture view added once it is ready.
        TextureView texture = runUntil(() -> card.<TextureView>findViewById(R.id.texture_view), 10_000);
        MediaPlayer[] player = new MediaPlayer[1];
        // The create listener is set here, after the earlier binds, so player[0] is the player
        // made for this surface.
        ShadowMediaPlayer.setCreateListener((p, shadow) -> player[0] = p);
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 180);
        runUntil(() -> player[0] != null && player[0].isPlaying() ? true : null, 5_000);
        card.bindFilter(unreachable);
        settle(4000);
        // The clip is 3000 ms long and the test waits 4000 ms after rebinding. That is longer than
        // one pass, so the old player's completion must never reach the listener.
        assertEquals(0, loopEnds[0]);
    }

    @Test
    public void aCardMadeInAThemedContextShowsItsPictures() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        String base = home.getString(R.string.server_base_url);
        // The card is built in a ContextThemeWrapper, not the activity itself, so its context is
        // not an Activity. It must still load its pictures.
        ScanlineImageView card = new ScanlineImageView(new ContextThemeWrapper(home, R.style.AppTheme), null);
        home.<ViewGroup>findViewById(android.R.id.content).addView(card, 320, 180);
        // Starts as null, so runUntil keeps waiting until onFinished is called.
        Boolean[] finished = {null};
        card.setListener(new ScanlineImageView.OnFinishedListener() {
            public void onFinished(boolean hasResource) { finished[0] = hasResource; }
        });
        card.setFilterData(9001, "themed", base + "cdn/f10101-title.png", null,
                base + "cdn/f10101-underlay.png", null, base + "cdn/f10101-rendering.png", null);
        // true means the card reported that it has a resource.
        assertEquals(true, runUntil(() -> finished[0], 10_000));
    }
}
