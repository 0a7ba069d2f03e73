package com.daldevia.base.ad;

import org.jetbrains.annotations.NotNull;

/**
 * 广告事件日志记录接口
 */
public interface AdEventLogger {
    
    /**
     * 记录普通事件
     * @param event 事件名称
     * @param key 参数键
     * @param value 参数值
     */
    void logEvent(@NotNull String event, @NotNull String key, @NotNull String value);
    
    /**
     * 记录带标志的事件
     * @param event 事件名称
     * @param key 参数键
     * @param value 参数值
     * @param condition 条件标志
     */
    void logEventWithFlag(@NotNull String event, @NotNull String key, 
                         @NotNull String value, boolean condition);
    
    /**
     * 记录广告事件
     * @param event 事件名称
     * @param ad_unit 广告单元信息
     * @param ad_source 广告来源
     */
    void logAdEvent(@NotNull String event, @NotNull String ad_unit,
                   @NotNull String ad_source);
    
    /**
     * 记录广告收入
     * @param ad_source 广告来源
     * @param ad_unit 广告单元信息
     * @param ad_loc 广告位置
     * @param revenue 收入
     */
    void logRevenue(@NotNull String ad_source, @NotNull String ad_unit,
                   @NotNull String ad_loc, double revenue);
}
