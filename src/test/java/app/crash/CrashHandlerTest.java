/*
 * Checks that, once Robolectric has started the application, the JVM's default uncaught-exception
 * handler is a CrashHandler, compared by class name.
 */
package app.crash;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void theAppStartRegistersTheCrashHandler() {
        assertEquals(CrashHandler.class.getName(), Thread.getDefaultUncaughtExceptionHandler().getClass().getName());
    }
}
