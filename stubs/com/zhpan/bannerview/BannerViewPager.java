// Stand-in for com.zhpan.bannerview.BannerViewPager (zhpan BannerViewPager, not served by Maven
// Central): only what this project calls, written from its callers. Pages sit in a ViewPager2;
// auto play moves to the next page every interval; indicator, page style, reveal width, corner
// and scroll duration settings are kept but not drawn.
package com.zhpan.bannerview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import java.util.Collections;
import java.util.List;

public class BannerViewPager<T> extends RelativeLayout implements DefaultLifecycleObserver {

    /** Tap on a banner page. */
    public interface OnPageClickListener {
        void onPageClick(View clickedView, int position);
    }

    private final ViewPager2 viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BaseBannerAdapter<T> adapter;
    private OnPageClickListener onPageClickListener;
    private int interval = 3000;
    private int scrollDuration;
    private boolean autoPlay = true;
    private boolean canLoop = true;
    private boolean looping;
    private int indicatorVisibility;
    private int indicatorSlideMode;
    private int pageStyle;
    private int revealWidth;
    private int roundCorner;

    private final Runnable loopRunnable = new Runnable() {
        @Override
        public void run() {
            showNextPage();
            handler.postDelayed(this, interval);
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) {
        this.adapter = adapter;
        adapter.setPageClickListener(onPageClickListener);
        viewPager.setAdapter(adapter);
        return this;
    }

    public BannerViewPager<T> setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    public BannerViewPager<T> setScrollDuration(int scrollDuration) {
        this.scrollDuration = scrollDuration;
        return this;
    }

    public BannerViewPager<T> setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public BannerViewPager<T> setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        return this;
    }

    public BannerViewPager<T> setUserInputEnabled(boolean enabled) {
        viewPager.setUserInputEnabled(enabled);
        return this;
    }

    public BannerViewPager<T> setIndicatorVisibility(int visibility) {
        this.indicatorVisibility = visibility;
        return this;
    }

    public BannerViewPager<T> setIndicatorSlideMode(int slideMode) {
        this.indicatorSlideMode = slideMode;
        return this;
    }

    public BannerViewPager<T> setPageStyle(int pageStyle) {
        this.pageStyle = pageStyle;
        return this;
    }

    public BannerViewPager<T> setRevealWidth(int revealWidth) {
        this.revealWidth = revealWidth;
        return this;
    }

    public BannerViewPager<T> setPageMargin(int pageMargin) {
        viewPager.setPageTransformer(new MarginPageTransformer(pageMargin));
        return this;
    }

    public BannerViewPager<T> setRoundCorner(int radius) {
        this.roundCorner = radius;
        return this;
    }

    public BannerViewPager<T> setOnPageClickListener(OnPageClickListener listener) {
        this.onPageClickListener = listener;
        if (adapter != null) {
            adapter.setPageClickListener(listener);
        }
        return this;
    }

    public void registerOnPageChangeCallback(@NonNull ViewPager2.OnPageChangeCallback callback) {
        viewPager.registerOnPageChangeCallback(callback);
    }

    /** Replaces the pages and restarts auto play. */
    public void refreshData(List<? extends T> list) {
        if (adapter == null) {
            return;
        }
        stopLoop();
        adapter.setData(list);
        adapter.notifyDataSetChanged();
        startLoop();
    }

    public List<T> getData() {
        return adapter == null ? Collections.emptyList() : adapter.getData();
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    /**
     * There is no touch handling: a finger on the banner neither pauses nor resumes auto play,
     * while the library stops the loop on touch down and restarts it on release.
     */
    public void startLoop() {
        if (!looping && autoPlay && getData().size() > 1) {
            handler.postDelayed(loopRunnable, interval);
            looping = true;
        }
    }

    /** Moves to the next page now, then keeps auto play going. */
    public void startLoopNow() {
        stopLoop();
        showNextPage();
        startLoop();
    }

    public void stopLoop() {
        handler.removeCallbacks(loopRunnable);
        looping = false;
    }

    private void showNextPage() {
        int count = getData().size();
        if (count <= 1) {
            return;
        }
        int next = viewPager.getCurrentItem() + 1;
        // At the last page the stub jumps back to page 0 without animation, and a user swipe stops
        // at either end; the library, with canLoop set, gives its adapter a far larger count so
        // paging goes on smoothly in both directions.
        if (next >= count) {
            if (!canLoop) {
                return;
            }
            viewPager.setCurrentItem(0, false);
        } else {
            viewPager.setCurrentItem(next, true);
        }
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        startLoop();
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        stopLoop();
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        stopLoop();
    }
}
