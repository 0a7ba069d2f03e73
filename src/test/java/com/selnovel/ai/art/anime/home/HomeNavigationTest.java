/*
 * Follows where the home screen leads under Robolectric. It covers a filter row's More link to
 * CategoryFilterListActivity and that list's paging, and the list's retry after server failures.
 * It also covers the settings page's privacy and terms links, and the photo flow opened from a
 * filter card and from the top banner. It reuses HomeFeedTest's setUp and helpers, so each test
 * starts with an empty request log and empty view model stores. Robolectric records started
 * activities without launching them. Each test therefore reads the started intent from the shadow
 * and builds the next activity from that intent.
 */
package com.selnovel.ai.art.anime.home;

import static com.selnovel.ai.art.anime.home.HomeFeedTest.asked;
import static com.selnovel.ai.art.anime.home.HomeFeedTest.loaded;
import static com.selnovel.ai.art.anime.home.HomeFeedTest.settle;
import static com.selnovel.ai.art.anime.StartPathTest.nextStarted;
import static com.selnovel.ai.art.anime.StartPathTest.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.loadState.LoadState;
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter;
import com.selnovel.ai.art.anime.function.tip.PhotoTipActivity;
import com.selnovel.ai.art.anime.R;
import com.selnovel.ai.art.anime.home.adapter.HomeEffectAdapter2;
import com.selnovel.ai.art.anime.home.fragment.TabCodePageFragment;
import com.selnovel.ai.art.anime.home.more.CategoryFilterListActivity;
import com.selnovel.ai.art.anime.net.bean.BannerBean;
import com.selnovel.ai.art.anime.net.bean.FilterBean;
import com.selnovel.ai.art.anime.setting.SettingActivity;

import com.zhpan.bannerview.BannerViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AiApi;

/** Issue 3: where the home leads: a category's list, the settings pages, the photo flow. */
@RunWith(RobolectricTestRunner.class)
public class HomeNavigationTest {

    @Before
    public void setUp() throws Exception {
        // Runs HomeFeedTest's reset, so both classes start the server and clear the same state
        // before each test.
        new HomeFeedTest().setUp();
    }

    static RecyclerView.ViewHolder holderAt(RecyclerView list, int position) throws InterruptedException {
        // Scrolls on every poll until the holder at that position is bound. RecyclerView binds
        // only the positions it lays out, so findViewHolderForAdapterPosition gives null until
        // then.
        return runUntil(() -> {
            list.scrollToPosition(position);
            return list.findViewHolderForAdapterPosition(position);
        }, 5_000);
    }

    /** Scrolls the list to its end until its trailing loader reports the last page. */
    static void scrollToLastPage(RecyclerView list) throws InterruptedException {
        ConcatAdapter concat = (ConcatAdapter) list.getAdapter();
        // The list's adapter must be a ConcatAdapter whose last child is the trailing loader. Any
        // other order makes this cast fail.
        TrailingLoadStateAdapter<?> trailing = (TrailingLoadStateAdapter<?>) concat.getAdapters().get(concat.getAdapters().size() - 1);
        runUntil(() -> {
            // Uses the concat count so the loader row itself is scrolled into view, which lets it
            // ask for the next page.
            list.scrollToPosition(concat.getItemCount() - 1);
            LoadState state = trailing.getLoadState();
            return state instanceof LoadState.NotLoading && state.getEndOfPaginationReached() ? true : null;
        }, 15_000);
    }

    @Test
    public void moreOnAFilterRowListsThatCategoryPageByPage() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView face = loaded(home, 1002).getBinding().recyclerView;
        // Position 2 is the second filter row, after the banner at position 0.
        HomeEffectAdapter2.FilterRowViewHolder row = (HomeEffectAdapter2.FilterRowViewHolder) holderAt(face, 2);
        assertEquals("Comic Hero ", row.getBinding().styleTitle.getText().toString());
        row.getBinding().moreText.performClick();

        Intent intent = nextStarted(home);
        assertEquals(CategoryFilterListActivity.class.getName(), intent.getComponent().getClassName());
        // Builds the started activity from the intent the row created, carrying the category
        // extras it put in.
        CategoryFilterListActivity more = Robolectric.buildActivity(CategoryFilterListActivity.class, intent).setup().get();
        RecyclerView list = more.findViewById(R.id.rv_content);
        runUntil(() -> list.getAdapter().getItemCount() > 1 ? true : null, 10_000);
        scrollToLastPage(list);
        // 25 items plus 1 for the trailing loader row. Page 2 is asked once with style_id 202 and
        // page 3 never, so page 2 ends this category.
        assertEquals(25 + 1, list.getAdapter().getItemCount());
        assertEquals(1, asked("POST " + AiApi.FILTER_LIST + " {\"page\":2,\"style_id\":202"));
        assertEquals(0, asked("POST " + AiApi.FILTER_LIST + " {\"page\":3"));
    }

    @Test
    public void categoryListOffersRetryWhenTheServerFails() throws Exception {
        AiApi.failing = true;
        // The companion helper only records the start on the application, and the shadow hands
        // that intent back on the next line.
        CategoryFilterListActivity.Companion.start(RuntimeEnvironment.getApplication(), 101, "Watercolor", 6, 1001, "home_category");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CategoryFilterListActivity more = Robolectric.buildActivity(CategoryFilterListActivity.class, intent).setup().get();
        // The retry view is looked up again on every poll, since it may only exist once the error
        // state is shown.
        View retry = runUntil(() -> {
            View v = more.findViewById(R.id.tv_retry);
            return v != null && v.isShown() ? v : null;
        }, 10_000);

        AiApi.failing = false;
        // Letting 600 ms pass first keeps the click from landing inside the app's fast-click
        // guard.
        settle(600);
        retry.performClick();
        RecyclerView list = more.findViewById(R.id.rv_content);
        // 6 items plus the trailing loader row.
        runUntil(() -> list.getAdapter().getItemCount() == 6 + 1 ? true : null, 10_000);
        assertTrue(list.isShown());
        assertFalse(retry.isShown());
    }

    @Test
    public void settingsOpensPrivacyAndTermsPages() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The same 600 ms wait before each click keeps the app's fast-click guard from dropping
        // it.
        settle(600);
        home.findViewById(R.id.btn_setting).performClick();
        Intent intent = nextStarted(home);
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();

        settle(600);
        settings.findViewById(R.id.fl_privacy_policy).performClick();
        Intent privacy = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        // Each link opens as an ACTION_VIEW intent whose URL ends with the page's path.
        assertTrue(privacy.getDataString().endsWith("/privacy-policy"));
        settle(600);
        settings.findViewById(R.id.fl_terms_of_service).performClick();
        assertTrue(shadowOf(settings).getNextStartedActivity().getDataString().endsWith("/terms-of-service"));
    }

    @Test
    public void tappingAFilterCardOpensThePhotoFlow() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TabCodePageFragment face = loaded(home, 1002);
        HomeEffectAdapter2.FilterRowViewHolder row =
                (HomeEffectAdapter2.FilterRowViewHolder) holderAt(face.getBinding().recyclerView, 1);
        // Position 1 is the first filter row, and position 2 in its inner list is that row's third
        // card.
        View card = holderAt(row.getBinding().effectList, 2).itemView;
        settle(600);
        card.performClick();

        Intent intent = runUntil(() -> nextStarted(home), 5_000);
        assertEquals(PhotoTipActivity.class.getName(), intent.getComponent().getClassName());
        FilterBean filter = intent.getParcelableExtra("key_filter_bean");
        // Both the filter and the tab code travel as intent extras. 20103 is the filter id of that
        // card.
        assertEquals(20103, filter.getFilterId());
        assertEquals(1002, intent.getIntExtra("key_tab_code", 0));
    }

    @Test
    public void theTopBannerAdvancesAndItsFilterOpensThePhotoFlow() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TabCodePageFragment face = loaded(home, 1002);
        BannerViewPager<?> banner = ((HomeEffectAdapter2.BannerViewHolder) holderAt(face.getBinding().recyclerView, 0))
                .getBinding().bannerViewPager;
        // Waits for the banner to advance on its own from page 0 to page 1.
        runUntil(() -> banner.getCurrentItem() == 1 ? true : null, 10_000);
        // The banner's first child is its pager, whose first child is the RecyclerView holding the
        // pages.
        RecyclerView pages = (RecyclerView) ((ViewGroup) banner.getChildAt(0)).getChildAt(0);
        BannerBean shown = (BannerBean) banner.getData().get(1);
        settle(600);
        holderAt(pages, 1).itemView.performClick();

        Intent intent = runUntil(() -> nextStarted(home), 5_000);
        assertEquals(PhotoTipActivity.class.getName(), intent.getComponent().getClassName());
        FilterBean filter = intent.getParcelableExtra("key_filter_bean");
        // The banner builds its FilterBean from the BannerBean shown: the BannerBean's filter id,
        // its own id as the banner id, banner type 2, and the tab code of the page.
        assertEquals((int) shown.getFilterId(), filter.getFilterId());
        assertEquals(shown.getId(), filter.getBannerId());
        assertEquals(2, filter.getBannerType());
        assertEquals(1002, filter.getTabCode());

        // Robolectric hands the extra over unparcelled; a real start parcels it.
        Parcel parcel = Parcel.obtain();
        // A round trip through a Parcel checks that the banner fields survive writeToParcel and
        // the bean's creator.
        parcel.writeParcelable(filter, 0);
        parcel.setDataPosition(0);
        FilterBean read = parcel.readParcelable(FilterBean.class.getClassLoader());
        parcel.recycle();
        assertTrue(read.isBanner());
        assertEquals(2, read.getBannerType());
        assertEquals(shown.getId(), read.getBannerId());
    }
}
