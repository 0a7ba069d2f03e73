/*
 * Keeps one process-wide holder, created lazily with double-checked locking on the volatile
 * instance field, which stores the latest Activity passed to setActivity through a WeakReference,
 * so getActivity gives null before any set or once that Activity has been collected.
 */
package app.activity;

import android.app.Activity;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

public class ActivityHolder {
    public static volatile ActivityHolder instance;

    public static ActivityHolder getInstance() {
        if (instance == null) {
            synchronized (ActivityHolder.class) {
                if (instance == null) {
                    instance = new ActivityHolder();
                }
            }
        }
        return instance;
    }

    public WeakReference<Activity> activityRef;

    @Nullable
    public Activity getActivity() {
        if (activityRef != null) {
            return activityRef.get();
        }
        return null;
    }

    public void setActivity(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }
}
