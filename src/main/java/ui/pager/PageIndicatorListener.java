package ui.pager;

import androidx.viewpager.widget.ViewPager;

import li.b_2;

import um.l_2;

/**
 * Page change callbacks from ViewPager.OnPageChangeListener, plus indicator options and reset.
 */
public interface PageIndicatorListener extends ViewPager.OnPageChangeListener {
    void setIndicatorOptions(@l_2 b_2 options);

    void reset();
}
