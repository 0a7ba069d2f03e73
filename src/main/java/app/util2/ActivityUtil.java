package app.util2;

import android.app.Activity;

/**
 * Activity state checks.
 */
public final class ActivityUtil {

    private ActivityUtil() {
    }

    /**
     * True while the activity is neither finishing nor destroyed, so a dialog may still be shown on it.
     */
    public static boolean isAlive(Activity activity) {
        return !activity.isFinishing() && !activity.isDestroyed();
    }
}
