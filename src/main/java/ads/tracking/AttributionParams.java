package ads.tracking;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import nullness.NonNull2;

import meta.RetentionAnnotation;
import meta.RetentionMode;
import meta.TargetAnnotation;
import meta.TargetKind;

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
@RetentionAnnotation(RetentionMode.SOURCE)
@TargetAnnotation(allowedTargets = TargetKind.VALUE_PARAMETER)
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
        public static final @NonNull2 String appVersion = "app_version";

        /** 国家/地区 */
        public static final @NonNull2 String country = "country";

        /** 媒体来源 */
        public static final @NonNull2 String mediaSource = "media_source";

        /** 营销活动名称 */
        public static final @NonNull2 String adCampaign = "ad_campaign";

        /** 营销活动ID */
        public static final @NonNull2 String adCampaignId = "ad_campaign_id";

        /** 广告素材 */
        public static final @NonNull2 String adCreative = "ad_creative";

        /** 广告站点ID */
        public static final @NonNull2 String adSiteId = "ad_site_id";

        /** 广告集 */
        public static final @NonNull2 String adSet = "ad_set";

        /** 代理商代码 */
        public static final @NonNull2 String agentCode = "agent_code";

        /** 是否首次安装 */
        public static final @NonNull2 String isFirstInstall = "is_first_install";

        /** 首次日期 */
        public static final @NonNull2 String firstDate = "first_date";

        /**
         * ParamKeys has only static members, so this shared instance carries no state of its own.
         */
        public static final ParamKeys INSTANCE = new AttributionParams.ParamKeys();
    }

    /**
     * Fields of an annotation type are implicitly public static final, so these mirror ParamKeys
     * and can be read as AttributionParams.appVersion and so on. Each is a compile-time constant
     * inlined into callers, so changing a key string needs those callers recompiled.
     */
    @NonNull2 String appVersion = ParamKeys.appVersion;
    @NonNull2 String country = ParamKeys.country;
    @NonNull2 String mediaSource = ParamKeys.mediaSource;
    @NonNull2 String adCampaign = ParamKeys.adCampaign;
    @NonNull2 String adCampaignId = ParamKeys.adCampaignId;
    @NonNull2 String adCreative = ParamKeys.adCreative;
    @NonNull2 String adSiteId = ParamKeys.adSiteId;
    @NonNull2 String adSet = ParamKeys.adSet;
    @NonNull2 String agentCode = ParamKeys.agentCode;
    @NonNull2 String isFirstInstall = ParamKeys.isFirstInstall;
    @NonNull2 String firstDate = ParamKeys.firstDate;

    /**
     * Also an implicit constant, always referring to the single ParamKeys.INSTANCE.
     */
    ParamKeys defaults = AttributionParams.ParamKeys.INSTANCE;
}
