/*
 * A Thread that gives each instance a unique name (a prefix plus a number from a process-wide
 * counter) and runs at maximum priority. It also keeps a process-wide count of the threads
 * currently inside run.
 */
package app.util2;

import java.util.concurrent.atomic.AtomicInteger;

public class ScreenThread extends Thread {
    public static final String TAG = "ScreenThread";
    public static final boolean DEBUG = false;
    public static final String DEFAULT_NAME = "ScreenThread";
    public static final AtomicInteger threadCounter = new AtomicInteger();
    public static final AtomicInteger runningCount = new AtomicInteger();

    public ScreenThread(Runnable target,
                        String name) {
        // The counter advances when a thread is constructed, so numbers stay unique even for
        // threads that are never started, e.g. "ScreenThread-1", "ScreenThread-2".
        super(target, name + "-" + threadCounter.incrementAndGet());
        setPriority(MAX_PRIORITY);
    }

    public ScreenThread(Runnable target) {
        this(target, DEFAULT_NAME);
    }

    @Override
    public void run() {
        LogUtil.logVerbose(TAG, "Created " + getName());
        try {
            runningCount.incrementAndGet();
            super.run();
        } finally {
            // Decremented in finally, so runningCount stays accurate even when the task throws.
            runningCount.decrementAndGet();
            LogUtil.logVerbose(TAG, "Exiting " + getName());
        }
    }
}
