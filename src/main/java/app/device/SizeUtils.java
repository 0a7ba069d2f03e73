package app.device;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Size helpers that take a Context: DisplayUtil's metrics are refreshed from it before use.
 */
public class SizeUtils {

    public static int dp2px(Context context, float dp) {
        DisplayUtil.updateDisplayMetrics(context);
        return DisplayUtil.dipToPx(dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int toPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return DisplayUtil.getScreenWidth(context);
    }

    /** Diagonal of the real screen size in inches. */
    public static Double getScreenInch(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        double w = DisplayUtil.getRealScreenWidth(context) / (double) metrics.xdpi;
        double h = DisplayUtil.getRealScreenHeight(context) / (double) metrics.ydpi;
        return Math.sqrt(w * w + h * h);
    }

    /** Real screen width and height in pixels, as "width*height". */
    public static String getScreenWH(Context context) {
        return DisplayUtil.getRealScreenWidth(context) + "*" + DisplayUtil.getRealScreenHeight(context);
    }

    public static Integer getDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }
}
