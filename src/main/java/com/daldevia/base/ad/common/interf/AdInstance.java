package com.daldevia.base.ad.common.interf;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.daldevia.base.ad.common.adListener.RewardAdCloseListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Base ad instance interface combining event callbacks and source characteristics.
 */
public interface AdInstance extends AdEventCallback, AdSource {

    /**
     * Load ad.
     */
    void load();
    
    /**
     * Get ad source name.
     */
    @NotNull
    String getName();
    
    /**
     * Check if ad is currently loading.
     */
    boolean isLoading();

    /**
     * Check if the last load attempt has ended (or none was started).
     */
    boolean isLoadFinished();
    
    /**
     * Show ad.
     */
    void show(@NotNull String placement, @Nullable RewardAdCloseListener listener, @Nullable Activity activity);
    
    /**
     * Check if user has earned reward (for rewarded ads).
     */
    boolean hasUserEarnedReward();
    
    /**
     * Preload ad for specific placement.
     */
    void preload(@NotNull String placement, @Nullable RewardAdCloseListener listener);
    
    /**
     * Handle lifecycle resume events.
     */
    void onResume(@Nullable Context context);
    
    /**
     * Handle lifecycle pause events.
     */
    void onPause(@Nullable Context context);

    /**
     * 在容器中展示广告
     * @param placement    广告位置
     * @param listener    广告关闭监听器
     * @param activity   当前页面上下文
     * @param container       广告容器
     */
    void showInView(@NotNull String placement, @Nullable RewardAdCloseListener listener,@Nullable Activity activity,@Nullable ViewGroup container);
}
