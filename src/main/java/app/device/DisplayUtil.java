/*
 * Keeps the display metrics of the device in static fields that updateDisplayMetrics fills from a
 * Context, and converts between dp, sp and pixels using those values. Until that update runs,
 * density is 1.0, scaledDensity is 0 and the sizes are -1; getScreenWidth and getScreenHeight run
 * the update when they see -1. Flags in DeviceInfo pick getSize over getWidth/getHeight and real
 * over app size. DeviceInfo.isTabletScreen reads these fields directly.
 */
package app.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class DisplayUtil {
    public static float density = 1.0F;
    public static int densityDpi = 0;
    public static float scaledDensity;
    /**
     * -1 means not yet measured and triggers updateDisplayMetrics in
     * getScreenWidth/getScreenHeight.
     */
    public static int screenWidth = -1;
    public static int screenHeight = -1;

    public static int realScreenWidth = -1;
    public static int realScreenHeight = -1;
    /**
     * Reflection lookups are cached here and reused by the getRealScreen methods.
     */
    public static Class<?> displayClass = null;
    public static Method realWidthMethod = null;
    public static Method realHeightMethod = null;

    public static float customDensity = -1.0F;
    public static float customDensityDpi = -1.0F;
    /**
     * Pixel value that stays at 15 until updateDisplayMetrics reads the scaled touch slop.
     */
    public static int touchSlop = 15;

    /**
     * Rounds half away from zero. At density 1.5, 3 dip gives 4.5 + 0.5, which is 5, and -3 dip
     * gives -5.
     */
    public static int dipToPx(float dip) {
        return (int) (dip >= 0.0F ? dip * density + 0.5F : dip * density - 0.5F);
    }

    /**
     * Because DeviceInfo.useRealSize is true, this returns realScreenHeight. With a null context
     * the update does nothing and -1 is returned.
     */
    public static int getScreenHeight(Context context) {
        if (realScreenHeight == -1 || screenHeight == -1) {
            updateDisplayMetrics(context);
        }
        return DeviceInfo.useRealSize ? realScreenHeight : screenHeight;
    }

    public static int getScreenWidth(Context context) {
        if (realScreenWidth == -1 || screenWidth == -1) {
            updateDisplayMetrics(context);
        }
        return DeviceInfo.useRealSize ? realScreenWidth : screenWidth;
    }

    /**
     * Calls Display.getRealHeight by reflection. A result of 0 (null context or reflection
     * failure) falls back to getScreenHeight. Unlike the width version, the WindowManager lookup
     * is outside the try, so its exceptions reach the caller.
     */
    public static int getRealScreenHeight(Context context) {
        int ret = 0;
        if (context != null) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            try {
                if (displayClass == null) {
                    displayClass = Class.forName("android.view.Display");
                }
                if (realHeightMethod == null) {
                    realHeightMethod = displayClass.getMethod("getRealHeight");
                }
                ret = (Integer) realHeightMethod.invoke(display);
            } catch (Exception e) {
            }
        }
        return ret == 0 ? getScreenHeight(context) : ret;
    }


    /**
     * Calls Display.getRealWidth by reflection. A result of 0 (null context or any failure) falls
     * back to getScreenWidth.
     */
    public static int getRealScreenWidth(Context context) {
        int ret = 0;
        if (context != null) {
            try {
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                if (displayClass == null) {
                    displayClass = Class.forName("android.view.Display");
                }
                if (realWidthMethod == null) {
                    realWidthMethod = displayClass.getMethod("getRealWidth");
                }
                ret = (Integer) realWidthMethod.invoke(display);
            } catch (Exception e) {
            }
        }
        return ret == 0 ? getScreenWidth(context) : ret;
    }

    /**
     * Rounds half away from zero: at density 2.0, 5 px gives 2.5 + 0.5, which is 3.
     */
    public static int pxToDip(float px) {
        return (int) (px >= 0.0F ? px / density + 0.5F : px / density - 0.5F);
    }

    /**
     * Truncates toward zero: at density 2.0, both 5 px and 5.9 px give 2, and -5 px gives -2.
     */
    public static int pxToDipFloor(float px) {
        return (int) (px / density);
    }

    /**
     * Shared Point that updateDisplayMetrics fills through Display.getSize.
     */
    public static Point screenSize = new Point();

    /**
     * The view's top-left corner in screen coordinates.
     */
    public static Point getLocationOnScreen(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new Point(location[0], location[1]);
    }

    /**
     * Does nothing when the context or its resources are null. Otherwise it refreshes the
     * densities, app size, real size and touch slop in that order.
     */
    @SuppressLint("NewApi")
    public static void updateDisplayMetrics(Context context) {
        if (context != null && context.getResources() != null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            density = metrics.density;
            scaledDensity = metrics.scaledDensity;
            densityDpi = metrics.densityDpi;
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            // DeviceInfo.useGetSize chooses Display.getSize over the older getWidth/getHeight.
            if (DeviceInfo.useGetSize) {
                display.getSize(screenSize);
                screenWidth = screenSize.x;
                screenHeight = screenSize.y;
            } else {
                screenWidth = display.getWidth();
                screenHeight = display.getHeight();
            }
            try {
                // Display.getRealSize is called by reflection; if that fails, the real size is set
                // to the app size just measured.
                Class<?> displayCls = Class.forName("android.view.Display");
                Point realSize = new Point();
                Method method = displayCls.getMethod("getRealSize", Point.class);
                method.invoke(display, realSize);
                realScreenWidth = realSize.x;
                realScreenHeight = realSize.y;
            } catch (Throwable e) {
                realScreenWidth = screenWidth;
                realScreenHeight = screenHeight;
            }

            try {
                // A failure here only leaves the previous touchSlop in place.
                ViewConfiguration configuration = ViewConfiguration.get(context);
                if (configuration != null) {
                    touchSlop = configuration.getScaledTouchSlop();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }


    public static void setCustomDensity(float density) {
        customDensity = density;
    }

    public static void setCustomDensityDpi(float density) {
        customDensityDpi = density;
    }

    /**
     * Truncates: at scaled density 2.0, 14 gives 28 and 7.3 gives 14.
     */
    public static int spToPx(float spValue) {
        // Before updateDisplayMetrics runs, scaledDensity is 0, so density (1.0) is used.
        return (int) ((scaledDensity > 0.0F ? scaledDensity : density) * spValue);
    }


}
