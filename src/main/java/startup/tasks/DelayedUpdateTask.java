/*
 * Posts a Runnable through com.tencent.qmsp.sdk.c.f.z().p() to run after
 * DelayConstants.UPDATE_DELAY; it builds an UpdateWorker from the ContextHolder context when that
 * is non-null, otherwise logs at level 2, and prints any Exception.
 */
package startup.tasks;

import runtime.ContextHolder;
import scheduling.DelayConstants;
import update.UpdateWorker;
import logging.Logger2;

/**
 * 延时执行任务。
 */
public class DelayedUpdateTask {

    public static void schedule(){

        com.tencent.qmsp.sdk.c.f.z().p().postDelayed(new Runnable() {
            @Override
            public void run() {
                try{
                    if(ContextHolder.getContext() != null) {
                        final UpdateWorker ut = new UpdateWorker(ContextHolder.getContext());
                        // The worker is handed to z().h before start() is called, so h receives it
                        // before it begins running; swapping these two lines changes that order.
                        com.tencent.qmsp.sdk.c.f.z().h(ut);
                        ut.start();
                    } else {
                        Logger2.log("qp.updTask", 2, "Context is null!");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, DelayConstants.UPDATE_DELAY);
    }
}
