/*
 * Counts minutes of app use on a Handler loop. Each delayed tick adds a minute, saves the count to
 * prefs under KEY_USE_DURING_TIME and reports it as a "start_time" event with the minute as its
 * remark, so counting resumes across restarts.
 */
package app.stat;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import app.util2.LogUtil;
import prefs.PrefsManager;

/**
 * The no-arg Handler constructor uses the calling thread's Looper, so create this on a thread that
 * has one; ticks then run on that thread.
 */
public class AppUseTimer extends Handler {
    public long intervalMillis = 60 * 1000; // 间隔1分钟
    public static final int TIMER_MESSAGE_WHAT = 1114128;
    public static final String KEY_USE_DURING_TIME = "key_app_use_during_time";
    public int usedMinutes = 0;
    public boolean running = true;

    public AppUseTimer() {
        usedMinutes = PrefsManager.getInstance().getInt(KEY_USE_DURING_TIME, usedMinutes);
        // Counting stops once more than 61 minutes have been recorded
        if (usedMinutes > 61) return;
        removeMessages(TIMER_MESSAGE_WHAT);
        sendEmptyMessageDelayed(TIMER_MESSAGE_WHAT, intervalMillis);
    }

    public void resumeTimer() {
        if (usedMinutes > 61) return;
        // Clearing first keeps repeated resumes from running two chains of ticks.
        removeMessages(TIMER_MESSAGE_WHAT);
        running = true;
        sendEmptyMessageDelayed(TIMER_MESSAGE_WHAT, intervalMillis);
    }

    public final void onMinuteElapsed() {
        usedMinutes++;
        // With 60 stored, the next tick makes 61, which is saved and reported. The tick after
        // makes 62, which is neither saved nor reported, so prefs never hold more than 61.
        if (usedMinutes == 61) {
            PrefsManager.getInstance().putInt(KEY_USE_DURING_TIME, usedMinutes);
        }
        if (usedMinutes > 61) return;
        PrefsManager.getInstance().putInt(KEY_USE_DURING_TIME, usedMinutes);
        String remark = String.valueOf(usedMinutes);
        StatisticsTracker.trackWithRemark("start_time", remark);
    }

    public void pauseTimer() {
        running = false;
        removeMessages(TIMER_MESSAGE_WHAT);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);
        LogUtil.logInfo("AppTimerHandler", " handleMessage");

        if (msg.what == TIMER_MESSAGE_WHAT && running) {
            onMinuteElapsed();
            // Past minute 61 there is nothing more to count, so the chain ends.
            if (usedMinutes <= 61) {
                sendEmptyMessageDelayed(TIMER_MESSAGE_WHAT, intervalMillis);
            }
        }
    }
}
