// Stand-in for the Tencent QMSP SDK (shipped inside the MSA OAID aar, not on Maven Central): only what startup/tasks calls; no network.
package update;

import android.content.Context;

public class UpdateWorker extends Thread {
    public UpdateWorker(Context context) {
    }
}
