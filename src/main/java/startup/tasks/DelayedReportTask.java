/*
 * Posts a Runnable through com.tencent.qmsp.sdk.c.f.z().p() to run after
 * DelayConstants.REPORT_DELAY; it passes the ContextHolder context to ReportSender.send when one
 * exists, otherwise logs Context is null at level 2, and prints any Exception.
 */
package startup.tasks;

import scheduling.ReportSender;
import scheduling.DelayConstants;

import runtime.ContextHolder;

import logging.Logger2;

public class DelayedReportTask {

	public static void schedule() {

        com.tencent.qmsp.sdk.c.f.z().p().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {

                    if(ContextHolder.getContext() != null) {
                        ReportSender.send(ContextHolder.getContext());
                    } else {
                        Logger2.log("qmsp.cbid", 2, "Context is null!");
                    }
                }catch (Exception e){
                    e.printStackTrace();

                }
            }
        }, DelayConstants.REPORT_DELAY);
    }
}
