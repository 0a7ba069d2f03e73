/*
 * Wraps one Handler on the main looper, created when Scheduler is first used, together with
 * ThreadUtils' executor.
 */
package app.util2

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Callable
import java.util.concurrent.Future

/**
 * Thread helper: post/postDelayed/schedule/runDelayed/runOnUiThread run on the main thread,
 * execute/submit run on ThreadUtils' executor.
 */
object Scheduler {

    /**
     * Because it is bound to the main looper, every task posted through it runs on the main
     * thread, whichever thread posts it.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun post(task: Runnable) {
        mainHandler.post(task)
    }

    @JvmStatic
    fun postDelayed(task: Runnable, delayMillis: Long) {
        mainHandler.postDelayed(task, delayMillis)
    }

    /**
     * Behaves the same as postDelayed.
     */
    @JvmStatic
    fun schedule(task: Runnable, delayMillis: Long) {
        postDelayed(task, delayMillis)
    }

    @JvmStatic
    fun runDelayed(block: () -> Unit, delayMillis: Long) {
        // The Kotlin block is wrapped in a new Runnable on each call before it is posted.
        mainHandler.postDelayed({ block() }, delayMillis)
    }

    @JvmStatic
    fun runOnUiThread(task: Runnable) {
        // When the caller is already on the main thread, the task runs at once and finishes before
        // this returns; otherwise it is queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run()
        } else {
            mainHandler.post(task)
        }
    }

    @JvmStatic
    fun execute(task: Runnable) {
        ThreadUtils.executeTask(task)
    }

    @JvmStatic
    fun <T> submit(task: Callable<T>): Future<T> {
        // Returns the Future so that the caller can wait for the result or cancel the task.
        return ThreadUtils.getExecutor().submit(task)
    }
}
