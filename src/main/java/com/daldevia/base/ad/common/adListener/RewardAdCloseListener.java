/*
 * Close callback that passes a reward flag and a deducted gems count.
 */
package com.daldevia.base.ad.common.adListener;

/**
 * 广告关闭监听器
 */
public interface RewardAdCloseListener {
    void adClose(boolean hasRewarded, int deductedGems);
}
