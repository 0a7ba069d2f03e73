// Stand-in for the Tencent QMSP SDK (shipped inside the MSA OAID aar, not on Maven Central): only what startup/tasks calls; no network.
package com.tencent.qmsp.sdk.c;

import android.os.Handler;
import android.os.Looper;

public class f {
    private static final f INSTANCE = new f();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Switch switchState = new Switch();

    public static f z() {
        return INSTANCE;
    }

    public Handler p() {
        return handler;
    }

    public Switch l() {
        return switchState;
    }

    public void h(Thread worker) {
    }

    public static class Switch {
        private boolean on;

        public void m(boolean on) {
            this.on = on;
        }
    }
}
