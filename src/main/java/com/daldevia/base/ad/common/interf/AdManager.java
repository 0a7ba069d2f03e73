package com.daldevia.base.ad.common.interf;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.daldevia.base.ad.common.adListener.RewardAdCloseListener;

import um.l_2;
import um.m_2;

/**
 * Every method is keyed by a placement string, normally one of the AdPlacement values.
 */
public interface AdManager {
    void preloadAd(@l_2 String placement, @m_2 Context context);
    /**
     * The parameter is named application, so pass the application context rather than an Activity.
     */
    void init(@l_2 Context application,boolean isInterAutoReloadAfterShow);
    void loadRewardAd(@l_2 String placement, @l_2 String source, @m_2 RewardAdCloseListener listener);
    void showRewardAd(@l_2 String placement, @l_2 String source, @m_2 RewardAdCloseListener listener, @m_2 Activity activity);
    boolean isReady(@l_2 String placement);
    void showRewardAdInView(@l_2 String placement, @l_2 String source, @m_2 RewardAdCloseListener listener, @m_2 Activity activity, @m_2 ViewGroup container);
    /**
     * Nullable: check the result, or call hasAd first, before using it.
     */
    @m_2
    AdInstance getAd(@l_2 String placement);
    boolean hasAd(@l_2 String placement);
}
