package deviceid;

import android.content.Context;

/**
 * The id the OAID services key their answers on: this app's package name.
 */
public class IdUtil {

    public static String getGlobalId(Context context) {
        return context.getPackageName();
    }
}
