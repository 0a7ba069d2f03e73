// Stand-in for the Tencent QMSP SDK (shipped inside the MSA OAID aar, not on Maven Central): only what startup/tasks calls; no network.
package scheduling;

public class DelayConstants {
    public static final long REPORT_DELAY = 0L;
    public static final long UPDATE_DELAY = 0L;
}
