/*
 * Marks method parameters as ad-attribution values and gathers the string keys for those fields in
 * one place. The nested ParamKeys class defines each key once as a static constant. The
 * annotation's own fields copy those constants, and defaults points at a shared ParamKeys object.
 * The annotation is allowed only on parameters and kept only in source, so it never reaches class
 * files. The constants are still usable from code as ordinary static fields.
 */
package ads.tracking;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.jetbrains.annotations.NotNull;


/**
 * 属性参数注解类
 * 
 * 用于标识广告归因相关的参数键名。
 * 
 * 主要功能：
 * 1. 标记方法参数为属性参数
 * 2. 提供属性参数的键名常量
 * 3. 支持常见的广告归因字段
 * 
 * 注意：
 * - 只能标注在参数上
 * - 仅在源码阶段保留
 * - 提供常用属性参数的常量
 */
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.SOURCE)
public @interface AttributionParams {
    /**
     * 属性参数的键名常量，包含常用的广告归因字段。
     *
     * 提供以下常用字段：
     * - app_version: 应用版本号
     * - country: 国家/地区
     * - media_source: 媒体来源
     * - ad_campaign: 广告系列
     * - 等等...
     */
    final class ParamKeys {

        /** 应用版本号 */
        public static final @NotNull String appVersion = "app_version";

        /** 国家/地区 */
        public static final @NotNull String country = "country";

        /** 媒体来源 */
        public static final @NotNull String mediaSource = "media_source";

        /** 营销活动名称 */
        public static final @NotNull String adCampaign = "ad_campaign";

        /** 营销活动ID */
        public static final @NotNull String adCampaignId = "ad_campaign_id";

        /** 广告素材 */
        public static final @NotNull String adCreative = "ad_creative";

        /** 广告站点ID */
        public static final @NotNull String adSiteId = "ad_site_id";

        /** 广告集 */
        public static final @NotNull String adSet = "ad_set";

        /** 代理商代码 */
        public static final @NotNull String agentCode = "agent_code";

        /** 是否首次安装 */
        public static final @NotNull String isFirstInstall = "is_first_install";

        /** 首次日期 */
        public static final @NotNull String firstDate = "first_date";

        /**
         * ParamKeys has only static fields, so this single instance holds no state of its own; it
         * exists so that defaults can refer to a ParamKeys value.
         */
        public static final ParamKeys INSTANCE = new AttributionParams.ParamKeys();
    }

    /**
     * Fields declared in an annotation type are implicitly public static final, so each one is
     * reachable as, for example, AttributionParams.appVersion and holds the same string as the
     * ParamKeys constant it copies; renaming a key means editing ParamKeys only.
     */
    @NotNull String appVersion = ParamKeys.appVersion;
    @NotNull String country = ParamKeys.country;
    @NotNull String mediaSource = ParamKeys.mediaSource;
    @NotNull String adCampaign = ParamKeys.adCampaign;
    @NotNull String adCampaignId = ParamKeys.adCampaignId;
    @NotNull String adCreative = ParamKeys.adCreative;
    @NotNull String adSiteId = ParamKeys.adSiteId;
    @NotNull String adSet = ParamKeys.adSet;
    @NotNull String agentCode = ParamKeys.agentCode;
    @NotNull String isFirstInstall = ParamKeys.isFirstInstall;
    @NotNull String firstDate = ParamKeys.firstDate;

    /**
     * Shares the single INSTANCE rather than creating a new ParamKeys for each use.
     */
    ParamKeys defaults = AttributionParams.ParamKeys.INSTANCE;
}
