// Stand-in for the Tencent QMSP SDK (shipped inside the MSA OAID aar, not on Maven Central): only what startup/tasks calls; no network.
package logging;

public class Logger2 {
    public static void log(String tag, int level, String msg) {
    }
}
