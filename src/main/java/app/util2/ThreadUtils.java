/*
 * Sets up two shared execution paths once, in the static initializer. The first is a single
 * background HandlerThread whose Handler runs posted Runnables one at a time, in order; postTask,
 * postTaskDelayed and removeTask use it. The second is a cached thread pool whose threads come
 * from ScreenThreadFactory, created on demand; executeTask uses it.
 */
package app.util2;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {

    public static HandlerThread handlerThread;

    public static Handler handler;

    public static ExecutorService executor;

    static {
        handlerThread = new HandlerThread("keyboard-handler");
        handlerThread.start();
        handler = new TaskHandler(handlerThread.getLooper());
        executor = Executors.newCachedThreadPool(new ScreenThreadFactory());
    }

    public static void executeTask(final Runnable task) {
        // A task submitted after the pool has been shut down is dropped without notice.
        if (!executor.isShutdown()) {
            executor.execute(task);
        }
    }

    public static void postTask(final Runnable task) {
        handler.post(task);
    }

    public static void postTaskDelayed(final Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    public static ExecutorService getExecutor() {
        return executor;
    }

    public static void removeTask(Runnable task) {
        // Removes only pending callbacks for this exact Runnable instance; a callback that is
        // already running is not affected.
        handler.removeCallbacks(task);
    }

    public static class TaskHandler extends Handler {

        public TaskHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // The switch has no cases, so any Message sent to this handler is ignored; only posted
            // Runnables do work.
            switch (msg.what) {}
        }
    }
}
