/*
 * Finds the current process name and whether it is the app's main process, checks installed
 * packages, and opens URLs in the Play Store or a browser. isMainProcess asks getCurProcessName,
 * which caches the first non-null name found through ActivityManager or, failing that, /proc
 * cmdline, then compares it with the package name. openMarketOrBrowser tries the Play Store only
 * when it is installed and falls back to the browser. Both paths start activities through
 * startActivitySafely, adding FLAG_ACTIVITY_NEW_TASK when the context is not an Activity.
 */
package app.device;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;


import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Locale;

import app.util2.AppUtils;
import app.util2.LogUtil;

public class PackageUtil {

    public static final String marketUrlPrefix = "market://details?id=";
    public static final String webUrlPrefix = "https://play.google.com/store/apps/details?id=";

    /**
     * Checked by isGooglePlayInstalled and set on market intents so that only this app can handle
     * them.
     */
    public static final String googlePlayPackage = "com.android.vending";

    /**
     * 缓存的当前进程名，首次调用 getCurProcessName 时赋值
     */
    public static String cachedProcessName = null;

    public static boolean isMainProcess(final Context context) {
        // A null process name counts as the main process, since isMainProcessName returns true for
        // null.
        return isMainProcessName(context, getCurProcessName());
    }

    /*
     * 获取当前进程名，结果会被缓存
     */
    public static String getCurProcessName() {
        // The class lock makes concurrent first calls do the lookup once and see the same cached
        // value.
        synchronized (PackageUtil.class) {
            if (null == cachedProcessName) {
                String processName = getCurProcessNameByActivityManager();
                // A null or empty name from ActivityManager falls back to reading /proc. If that
                // also yields null, the cache stays null and the next call looks again.
                if (!TextUtils.isEmpty(processName)) {
                    cachedProcessName = processName;
                    LogUtil.logInfo("PackageUtil",
                            "getCurProcessNameByActivityManager: "
                                    + cachedProcessName);
                } else {
                    cachedProcessName = getProcessNameByCmdLine();
                    LogUtil.logInfo("PackageUtil", "getProcessNameByCmdLine: "
                            + cachedProcessName);
                }
            }
            return cachedProcessName;
        }
    }

    public static String getCurProcessNameByActivityManager() {
        try {
            Context context = AppUtils.getAppContext();
            int pid = android.os.Process.myPid();
            ActivityManager am = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            // getRunningAppProcesses may return null; the resulting exception, like any other, is
            // swallowed and null is returned.
            for (ActivityManager.RunningAppProcessInfo appProcess : am
                    .getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        } catch (Exception ex) {

        }
        return null;
    }

    public static String getLocaleDisplayName(Context context) {
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        Locale locale = config.locale;
        Locale defaultLocale = locale;

        // Names the configuration locale in its own language, e.g. fr_FR gives "français
        // (France)".
        String name = defaultLocale.getDisplayName(locale);
        return name;
    }

    /**
     * 通过 /proc/<pid>/cmdline 读取当前进程名称
     */
    public static String getProcessNameByCmdLine() {

        BufferedReader cmdlineReader = null;
        try {
            cmdlineReader = new BufferedReader(new InputStreamReader(
                    new FileInputStream("/proc/" + android.os.Process.myPid()
                            + "/cmdline"), "iso-8859-1"));
            StringBuilder processName = new StringBuilder();
            int c;
            // cmdline holds NUL-separated arguments. ISO-8859-1 maps each byte to one char, so
            // stopping at the first 0 (or at -1 for end of file) keeps just the process name.
            while ((c = cmdlineReader.read()) > 0) {
                processName.append((char) c);
            }
            return processName.toString();
        } catch (Exception e) {

        } finally {
            if (cmdlineReader != null) {
                try {
                    cmdlineReader.close();
                } catch (Exception e) {
                }
            }
        }

        return null;
    }

    /**
     * 打开浏览器
     * 
     * @return 是否打开
     */
    public static boolean openBrowser(Context context, String url) {
        // A null or empty URL returns false without starting anything.
        if (url != null && !url.equals("")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            // Starting from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK. In both branches
            // any failure, such as no app handling the URL, returns false.
            if (context instanceof Activity) {
                try {
                    startActivitySafely(context, intent);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivitySafely(context, intent);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        } else {
            return false;
        }
    }

    /**
     * 打开商店或浏览器
     * 
     * @return 是否打开
     */
    public static boolean openMarketOrBrowser(Context context, String marketUrl,
            String webUrl) {
        boolean issuccess = false;
        // Returns false only when the market attempt is skipped or fails and the browser attempt
        // fails too.
        if (isGooglePlayInstalled(context)) {
            issuccess = openMarket(context, marketUrl);
        }
        if (!issuccess) {
            issuccess = openBrowser(context, webUrl);
        }
        return issuccess;
    }

    /**
     * 打开商店
     * 
     * @return 是否打开
     */
    public static boolean openMarket(Context context, String marketUrl) {
        if (marketUrl != null && !marketUrl.equals("")) {
            try {
                startMarketIntent(context, marketUrl);
                return true;
            } catch (android.content.ActivityNotFoundException ex) {
                ex.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        } else {
            return false;
        }
    }

    public static void startMarketIntent(Context context, String uriStr)
            throws android.content.ActivityNotFoundException {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriStr));
        // Pinning the Play Store package means no other app can take the intent. When it cannot be
        // resolved, ActivityNotFoundException reaches openMarket.
        intent.setPackage(googlePlayPackage);
        if (context instanceof Activity) {
            startActivitySafely(context, intent);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivitySafely(context, intent);
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        if (context == null || packageName == null) {
            return false;
        }

        try {
            // Throws NameNotFoundException for an absent package, which the catch turns into
            // false.
            context.getPackageManager().getPackageInfo(
                    packageName, 0);
            return true;
        } catch (Exception e) {
        }

        return false;
    }

    public static boolean isGooglePlayInstalled(Context context) {
        return isPackageInstalled(context, googlePlayPackage);
    }

    public static boolean isSameProcess(Context mainApplication,
            String processName) {
        // Null arguments count as a match and return true. Otherwise the name must equal the
        // package name exactly, so a name with a suffix such as ":remote" does not match.
        if (mainApplication == null || processName == null) {
            return true;
        }

        return processName.equals(mainApplication.getPackageName());
    }

    /*
     * 是否主进程
     */
    public static boolean isMainProcessName(Context mainApplication,
            String processName) {
        // Same rule as isSameProcess: a null context or name gives true.
        if (mainApplication == null || processName == null) {
            return true;
        }

        return processName.equals(mainApplication.getPackageName());
    }


    public static void doNothing() {

    }

    public static void startActivitySafely(Context context, Intent intent)
    {
    // A null intent is ignored. Exceptions from startActivity are not caught here but propagate to
    // openBrowser and openMarket.
    if (intent == null) {
        return;
    }context.startActivity(intent);}

}
