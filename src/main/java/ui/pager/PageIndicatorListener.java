/*
 * Extends ViewPager page-change callbacks with a setter taking non-null IndicatorOptions and a
 * no-argument reset.
 */
package ui.pager;

import androidx.viewpager.widget.ViewPager;

import com.zhpan.indicator.option.IndicatorOptions;

import org.jetbrains.annotations.NotNull;

public interface PageIndicatorListener extends ViewPager.OnPageChangeListener {
    void setIndicatorOptions(@NotNull IndicatorOptions options);

    void reset();
}
