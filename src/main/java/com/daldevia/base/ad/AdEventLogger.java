package com.daldevia.base.ad;

import um.l_2;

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
    void logEvent(@l_2 String event, @l_2 String key, @l_2 String value);
    
    /**
     * 记录带标志的事件
     * @param event 事件名称
     * @param key 参数键
     * @param value 参数值
     * @param condition 条件标志
     */
    void logEventWithFlag(@l_2 String event, @l_2 String key, 
                         @l_2 String value, boolean condition);
    
    /**
     * 记录广告事件
     * @param event 事件名称
     * @param ad_unit 广告单元信息
     * @param ad_source 广告来源
     */
    void logAdEvent(@l_2 String event, @l_2 String ad_unit,
                   @l_2 String ad_source);
    
    /**
     * 记录广告收入
     * @param ad_source 广告来源
     * @param ad_unit 广告单元信息
     * @param ad_loc 广告位置
     * @param revenue 收入
     */
    void logRevenue(@l_2 String ad_source, @l_2 String ad_unit,
                   @l_2 String ad_loc, double revenue);
}
