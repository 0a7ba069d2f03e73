/*
 * Posts one Runnable through com.tencent.qmsp.sdk.c.f.z().p() that calls l().m(false), printing
 * any Exception instead of letting it propagate.
 */
package startup.tasks;

public class ConfigResetTask {

    public static void schedule() {

        com.tencent.qmsp.sdk.c.f.z().p().post(new Runnable() {
            @Override
            public void run() {
                try {
                    com.tencent.qmsp.sdk.c.f.z().l().m(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
