package normal.sdk;

import android.app.Activity;
import android.content.Context;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The SDK behind SdkCore.config: keeps the AdConfig2 it was started with and answers the ad and
 * lifecycle calls.
 */
public interface AdSdk {
    void init(@NotNull Context context, @Nullable AdConfig2 adConfig);

    void showAd(@Nullable Activity activity, @Nullable String adType);

    boolean isAdReady(@Nullable String adType);

    /**
     * Called at init start and whenever the channel or the attribution changes.
     */
    void preloadAds();

    /**
     * Called after the remote values changed. Must not reload the remote configs, which would
     * change them again.
     */
    void refresh();

    void onPause();

    void onDestroy();

    void onResume();

    @NotNull
    String getPackageName();

    @NotNull
    AdConfig2 getConfig();

    @NotNull
    String getStatisticsUrl();
}
