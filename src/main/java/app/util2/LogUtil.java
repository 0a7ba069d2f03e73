/*
 * Static logging facade whose many entry points funnel into a few sinks. d, i and the two-argument
 * logDebug route to logInfo; e, logEFB and logTaggedError route to logError with a null throwable;
 * t and log route to logTagged. Every sink body is empty, so no call produces output.
 */
package app.util2;

// All log output is stripped; only the enabled flag is kept.
public class LogUtil {

	public static final String TAG = "LogUtil";
	/**
	 * None of the log methods read this flag, so toggling it changes only what isEnabled reports.
	 */
	public static boolean enabled = true;

	public static void logDefault(String msg) {
		logInfo(TAG, msg);
	}

	public static void logTagged(String tag, String msg) {
	}

	public static void logInfo(String tag, String msg) {
    }

	public static void logError(String tag, String msg, Throwable throwable) {
	}

	public static void logWarn(String msg) {
	}

	public static void logThrowable(String msg, Throwable e) {
	}

	public static void logTrace(String msg) {
	}

	public static void logDebug(String msg) {
    }

	public static void logDebug(String tag, String msg) {
		logInfo(tag, msg);
	}

	public static void d(String tag, String msg) {
		logInfo(tag, msg);
	}

	public static void i(String tag, String msg) {
		logInfo(tag, msg);
	}

	public static void e(String tag, String msg) {
		logError(tag, msg, null);
	}

	public static void t(String tag, String msg) {
		logTagged(tag, msg);
	}

	public static void log(String tag, String msg) {
		logTagged(tag, msg);
	}

	public static void logEFB(String tag, String msg) {
		logError(tag, msg, null);
	}

	public static void logTaggedError(String tag, String msg) {
		logError(tag, msg, null);
	}

	public static void logVerbose(String tag, String msg) {
	}

	public static boolean isEnabled() {
        return enabled;
    }

	public static void setEnabled(boolean enabled) {
		LogUtil.enabled = enabled;
	}

    public static void logIfEnabled(String tag, String msg) {
    }
}
