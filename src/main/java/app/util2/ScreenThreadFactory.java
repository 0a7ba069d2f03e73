/*
 * A ThreadFactory that wraps each runnable in a ScreenThread with the default name prefix.
 */
package app.util2;

import java.util.concurrent.ThreadFactory;

public class ScreenThreadFactory implements ThreadFactory {

	@Override
	public ScreenThread newThread(Runnable runnable) {
		return new ScreenThread(runnable);
	}

}
