package listener;

/**
 * Open ad events from OpenAdManager to the launch screen.
 */
public interface OpenAdListener {
    /**
     * The open ad loads have ended; isSuccess tells whether an ad is ready to show.
     */
    void onLoadEnd(boolean isSuccess);

    /**
     * The open ad closed (true), or showing it failed (false).
     */
    void onAdClosed(boolean isClosed);
}
