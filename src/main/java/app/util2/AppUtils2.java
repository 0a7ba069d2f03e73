/*
 * Reports whether a package is on the device by asking the PackageManager for its info. The Play
 * Store check is that same lookup applied to a fixed package name.
 */
package app.util2;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils2 {

    /** @see #isGooglePlayInstalled(Context) */
    public static boolean isPackageInstalled(Context context, String packageName) {
        if (context != null && packageName != null) {
            PackageManager pm = context.getPackageManager();
            // Any failure in the lookup, including an unknown package, is caught and reported as
            // false. A null context or name also gives false.
            try {
                pm.getPackageInfo(packageName, PackageManager.GET_SHARED_LIBRARY_FILES);
                return true;
            } catch (Exception ignored) {}
        }
        return false;
    }

    public static boolean isGooglePlayInstalled(Context context) {
        return isPackageInstalled(context, "com.android.vending");
    }
}
