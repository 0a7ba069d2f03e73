/*
 * Thin top-level wrappers that send blocks to Scheduler, ThreadUtils, the application's main
 * handler or a new thread, and pass log calls to LogUtil at different levels.
 */
package app.util2

import com.daldevia.base.BaseApplication

/**
 * 延迟任务函数
 * 用途：在指定延迟后于主线程执行任务
 * @param delayFor 延迟时间（毫秒）
 * @param block 要执行的代码块
 */
fun postDelayed(delayFor: Long, block: () -> Unit) {
    Scheduler.postDelayed({ block() }, delayFor)
}

fun post(block: () -> Unit) {
    Scheduler.post { block() }
}

fun executeDelayed(delayFor: Long, block: () -> Unit) {
    // When the delay ends, the block is handed to ThreadUtils.executeTask and does not run
    // directly where the delayed post fires.
    ThreadUtils.postTaskDelayed({ ThreadUtils.executeTask({ block() }) }, delayFor)
}

fun execute(block: () -> Unit) {
    ThreadUtils.executeTask({ block() })
}

fun startThread(block: () -> Unit) {
    try {
        val thread: Thread = object : Thread() {

            override fun run() {
                block()
            }

        }
        thread.priority = Thread.MAX_PRIORITY
        thread.start()
    } catch (t: Throwable) {
        t.printStackTrace()
    }
}

fun postMainDelayed(delayFor: Long, block: () -> Unit) {
    BaseApplication.mainHandler.postDelayed({ block() }, delayFor)
}

fun postMain(block: () -> Unit) {
    BaseApplication.mainHandler.post { block() }
}


fun logDebug(tag: String?, message: String?) {
    LogUtil.logInfo(tag, message)
}

fun logInfo(tag: String?, message: String?) {
    LogUtil.logIfEnabled(tag, message)
}

fun logWarning(tag: String?, message: String?) {
    LogUtil.logTagged(tag, message)
}

fun logError(tag: String?, message: String?) {
    LogUtil.logError(tag, message, null)
}
