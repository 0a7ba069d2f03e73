// Stand-in for com.zhpan.indicator.option.IndicatorOptions (zhpan indicator of BannerViewPager, not
// served by Maven Central): ui/pager/PageIndicatorListener only names the type.
package com.zhpan.indicator.option;

public class IndicatorOptions {
}
