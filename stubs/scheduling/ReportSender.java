// Stand-in for the Tencent QMSP SDK (shipped inside the MSA OAID aar, not on Maven Central): only what startup/tasks calls; no network.
package scheduling;

import android.content.Context;

public class ReportSender {
    public static void send(Context context) {
    }
}
