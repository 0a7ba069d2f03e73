/*
 * Static Android helpers that query PackageManager, ActivityManager and ConnectivityManager, read
 * this app's manifest meta-data, report device details and open the Play Store or a browser. Most
 * lookups catch their exception and fall back to a fixed default such as false, 0, "", "0.0" or
 * null, so callers get a value instead of an error. Store opening runs from openAppInStore to
 * openMarketUrl to openMarket, which goes either to the Play Store package or to openWebUrl, and
 * each of these launches ends in startActivitySafely. The network checks use the SdkCore context,
 * and isFastClick keeps its one shared timestamp in lastClickTime.
 */
package app.util2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;


import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import normal.sdk.SdkCore;

/**
 * 应用工具类
 */
public class AppUtils {
    // 是否是快速点击
    public static long lastClickTime;

    /**
     * Opens uri in the Play Store app only, by pinning the intent to that package, and returns
     * true when startActivity threw nothing. A non-Activity context gets FLAG_ACTIVITY_NEW_TASK
     * because Android requires a new task when starting from outside an Activity; from an
     * Activity, NO_HISTORY keeps the store screen off the back stack.
     */
    public static boolean launchUriInStore(Context context, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage("com.android.vending");
        if (context instanceof Activity) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        boolean success = false;
        try {
            AppUtils.startActivitySafely(context, intent);
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return success;
    }



    /**
     * 当前最上层activity是否为clz指定activity类型
     */
    public static boolean isTopActivity(Class clz, Context c) {
        // Stays empty when the ActivityManager is missing, so the final comparison then yields
        // false.
        String topActivity = "";
        android.app.ActivityManager manager = (android.app.ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            // Asks for the top task only; a null or empty list means false.
            List<android.app.ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
            if (tasks == null || tasks.isEmpty()) return false;
            android.app.ActivityManager.RunningTaskInfo runningTaskInfo = tasks.get(0);
            android.content.ComponentName cn = runningTaskInfo.topActivity;
            topActivity = cn.getClassName();
        }
        return topActivity.equals(clz.getName());
    }

    public static boolean isPackageInstalled(final Context context, final String packageName) {
        if (context == null || packageName == null)
            return false;
        try {
            // Any exception from getPackageInfo, including NameNotFoundException for a package
            // that isn't installed, is read as not installed; the flag only asks for extra fields
            // that are not read here.
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SHARED_LIBRARY_FILES);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * 判断应用是否处于停止状态
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public static boolean isExternalPackage(Context ctx, String targetPkgName) {
        boolean isExternalPkg;
        try {
            // Tests the FLAG_STOPPED bit of the package's ApplicationInfo through isExternalFlag;
            // a failed lookup, such as an unknown package name, yields true.
            isExternalPkg = isExternalFlag(ctx.getPackageManager().getApplicationInfo(targetPkgName, 0));
        } catch (Exception e) {
            e.printStackTrace();
            isExternalPkg = true;
        }
        return isExternalPkg;
    }

    public static boolean isExternalFlag(ApplicationInfo pai) {
        return (pai.flags & ApplicationInfo.FLAG_STOPPED) != 0;
    }

    /**
     * 判断是否是调试模式
     */
    public static boolean isDebuggable(Context context) {
        // Reads this app's own FLAG_DEBUGGABLE bit, not another package's.
        return (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
    }

    /**
     * 是否快速点击
     */
    public static boolean isFastClick() {
        long curTime = System.currentTimeMillis();
        long timeD = curTime - lastClickTime;
        // Only a positive gap under 500 ms counts as fast, and then lastClickTime is left alone,
        // so the window is measured from the last accepted click: with taps at 1000, 1300 and 1600
        // ms the second returns true and the third, 600 ms after 1000, returns false. A zero or
        // negative gap, such as the same millisecond or a clock set back, is treated as a new
        // click.
        if ((0 < timeD) && (timeD < 500)) {
            return true;
        }

        lastClickTime = curTime;
        return false;
    }

    /**
     * 是否安装输入法引擎ime
     */
    public static boolean hasInputMethodService(Context context, String pkgName) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(pkgName, PackageManager.GET_SERVICES);
            if (pi.services == null) {
                return false;
            }
            // A package counts as having an input method when any declared service is protected by
            // BIND_INPUT_METHOD; a missing package or a package with no services gives false.
            for (ServiceInfo si : pi.services) {
                String sp = si.permission;
                if (sp != null && sp.equals(Manifest.permission.BIND_INPUT_METHOD)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * 是否安装Google Play
     */
    public static boolean isVendingInstalled(final Context context) {
        // Same lookup as isPackageInstalled, using the Play Store package name that
        // launchUriInStore and openMarket also target.
        return isPackageInstalled(context, "com.android.vending");
    }

    public static boolean isWifiOrMobileConnected() {
        try {
            // Uses the SdkCore context rather than a caller's context; any exception, including
            // one from a null context, returns false.
            ConnectivityManager cm = (ConnectivityManager) getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) return false;
            NetworkInfo[] ni = cm.getAllNetworkInfo();
            if (ni != null) {
                for (int i = 0; i < ni.length; i++) {
                    // Returns true on the first connected network whose type is Wi-Fi or mobile;
                    // connected networks of other types are passed over.
                    if (ni[i].getState() == NetworkInfo.State.CONNECTED) {
                        if (ni[i].getType() == ConnectivityManager.TYPE_WIFI)
                            return true;
                        else if (ni[i].getType() == ConnectivityManager.TYPE_MOBILE)
                            return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isNetworkConnected() {
        boolean isNetworkAvailable = false;
        try {
            // Only NoSuchFieldError is caught here, so other exceptions from the SdkCore context
            // or ConnectivityManager reach the caller.
            ConnectivityManager manager = (ConnectivityManager) getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager == null) {
                return false;
            }
            NetworkInfo info = manager.getActiveNetworkInfo();
            // Only the active network is checked, and a null one means not connected.
            isNetworkAvailable = (null != info) && info.isConnected();
        } catch (NoSuchFieldError e) {
            e.printStackTrace();
        }
        return isNetworkAvailable;
    }

    /**
     * 是否匹配
     */
    public static boolean isBoardMatch(String[] boards) {
        // Exact, case-sensitive match of Build.BOARD against each entry; an empty array gives
        // false.
        if (Build.BOARD == null) {
            return false;
        }
        for (String dst : boards) {
            if (Build.BOARD.equals(dst)) return true;
        }
        return false;
    }

    /**
     * 是否为系统程序
     */
    public static boolean isSystemPackage(Context ctx, String targetPkgName) {
        boolean isSystemPkg;
        try {
            // A failed lookup, such as an unknown package, counts as a system package, so an
            // unknown name is reported as system.
            isSystemPkg = isSystemFlag(ctx.getPackageManager().getApplicationInfo(targetPkgName, 0));
        } catch (Exception e) {
            e.printStackTrace();
            isSystemPkg = true;
        }
        return isSystemPkg;
    }

    /**
     * Also used by getNonSystemAppCount to filter the installed list.
     */
    public static boolean isSystemFlag(ApplicationInfo pai) {
        return (pai.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    /**
     * 模拟点击
     */
    public static void simulateClick(View view, float x, float y) {
        long downTime = SystemClock.uptimeMillis();
        // Both events share one timestamp, so the gesture has zero duration, and the up event
        // lands at y + 1 rather than exactly on the down point.
        final MotionEvent downEvent = MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, x, y, 0);
        final MotionEvent upEvent = MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_UP, x, y + 1f, 0);
        view.dispatchTouchEvent(downEvent);
        view.dispatchTouchEvent(upEvent);
        // The events come from MotionEvent's pool, so they are returned only after both dispatches
        // and must not be used afterward.
        downEvent.recycle();
        upEvent.recycle();
    }

    /**
     * 获取AndroidId
     */
    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        String id = null;
        if (context != null) {
            // A null context yields null without any lookup.
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return id;
    }

    /**
     * 获得应用程序Application
     */
    public static Application getApplication() {
        return SdkCore.getApplication();
    }

    /**
     * 获得应用程序上下文
     */
    public static Context getAppContext() {
        return SdkCore.getContext();
    }

    /**
     * 获得图标
     */
    public static Drawable getAppIcon(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        Drawable d = null;
        try {
            // An uninstalled package prints the stack trace and leaves the result null.
            d = pm.getApplicationIcon(packageName);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }

        return d;
    }

    /**
     * 获取Meta为某个键的boolean值
     */
    public static Boolean getMetaBoolean(Context context, String key) {
        Bundle bd;
        try {
            // A missing key, or no meta-data at all, gives false.
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            bd = ai.metaData;
            if (bd != null && bd.containsKey(key))
                return bd.getBoolean(key);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        // Also returned when this app's own package can't be found; the boxed Boolean result is
        // never null here.
        return false;
    }

    /**
     * 获取Meta为某个键的Int值
     */
    public static int getMetaInt(Context context, String key) {
        Bundle bd;
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            bd = ai.metaData;
            // A missing key, no meta-data or a failed lookup all give 0, so a stored 0 can't be
            // told apart from absence.
            if (bd != null && bd.containsKey(key))
                return bd.getInt(key);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取Meta为某个键的String值
     */
    public static String getMetaString(Context context, String key) {
        Bundle bd;
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            bd = ai.metaData;
            // A key that is present but holds a non-string value makes getString return null
            // rather than the "" default.
            if (bd != null && bd.containsKey(key))
                return bd.getString(key);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取当前应用的名称
     */
    public static String getAppName(Context context) {
        PackageManager pm = context.getPackageManager();
        String appName = null;
        try {
            // Returns null when the lookup fails; GET_META_DATA is requested although only the
            // label is read.
            appName = pm.getApplicationLabel(pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)).toString();
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }

        return appName;
    }

    /**
     * 根据包名获取应用的名称
     */
    public static String getAppNameByPackage(Context context, String pkgName) {
        PackageManager pm = context.getPackageManager();
        String appName = null;
        try {
            // Same as getAppName but for pkgName; an unknown package prints a trace and gives
            // null.
            appName = pm.getApplicationLabel(pm.getApplicationInfo(pkgName, PackageManager.GET_META_DATA)).toString();
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return appName;
    }

    /**
     * 根据包名获取应用的名称
     */
    public static String getAppNameOrNull(Context context, String pkgName) {
        PackageManager pm = null;
        ApplicationInfo ai = null;
        try {
            pm = context.getApplicationContext().getPackageManager();
            ai = pm.getApplicationInfo(pkgName, 0);
        } catch (NameNotFoundException e) {
        }
        // Null unless both the manager and the info were obtained; unlike getAppNameByPackage the
        // failure is silent, and String.valueOf turns the label into text.
        String appName = (null != pm && null != ai) ? String.valueOf(pm.getApplicationLabel(ai)) : null;
        return appName;
    }

    /**
     * 获取当前进程名称
     */
    public static String getCurrentProcessName(Context context) {
        try {
            // Matches this process's pid against the running-process list; no match, a null list
            // or any exception gives "".
            int pid = android.os.Process.myPid();
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcessInfos = mActivityManager
                    .getRunningAppProcesses();
            if (appProcessInfos != null) {
                for (ActivityManager.RunningAppProcessInfo appProcess : appProcessInfos) {
                    if (appProcess.pid == pid) {
                        return appProcess.processName;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取所有已安装的应用
     */
    public static List<String> getInstalledPackageNames(Context context) {
        List<String> apps = new ArrayList<String>();
        // 获取packagemanager
        final PackageManager packageManager = context.getApplicationContext().getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> packageInfo = packageManager.getInstalledPackages(0);
        // Copies names in the order getInstalledPackages returns them; flags 0 loads only basic
        // package info.
        int size = packageInfo.size();
        for (int i = 0; i < size; i++) {
            PackageInfo paki = packageInfo.get(i);
            apps.add(paki.packageName);
        }
        return apps;
    }

    /**
     * 获取非系统应用的数量
     */
    public static int getNonSystemAppCount(Context context) {
        int appCount = 0;
        // 获取packagemanager
        final PackageManager packageManager = context.getApplicationContext().getPackageManager();
        // 获取所有已安装程序的信息
        List<ApplicationInfo> packageInfo = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
        // Counts every installed application whose FLAG_SYSTEM bit is clear, using isSystemFlag.
        for (ApplicationInfo info : packageInfo) {
            if (!isSystemFlag(info)) {
                appCount++;
            }
        }
        return appCount;
    }

    /**
     * 取国家地区
     */
    public static String getLocale() {
        String r = "zh-CN";
        try {
            Locale locale = Locale.getDefault();
            // "zh-CN" remains only if this throws; otherwise language and country are joined by a
            // hyphen, e.g. en and US give "en-US", and a locale with no country gives "en-".
            r = String.format("%s-%s", //
                    locale.getLanguage(), locale.getCountry());
        } catch (Throwable e) {
        }
        return r;
    }

    /**
     * 找出安装的一些桌面Launcher的package名称列表，生成一个列表
     */
    public static List<String> getHomeLauncherPackages(Context context) {
        List<String> names = new ArrayList<String>();
        final PackageManager packageManager = context.getPackageManager();
        final Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(home,
                PackageManager.MATCH_DEFAULT_ONLY);
        // 返回所有检测到的Launcher包名
        for (ResolveInfo ri : resolveInfo) {
            // MATCH_DEFAULT_ONLY keeps only home activities that also accept the default category;
            // a package with several of them appears once per activity, and each name is also
            // printed to standard output.
            names.add(ri.activityInfo.packageName);
            System.out.println("属于桌面的应用:" + ri.activityInfo.packageName);
        }
        return names;
    }

    /**
     * 获取时区时间
     */
    public static int getTimezoneOffsetHours() {
        Calendar cal = Calendar.getInstance(java.util.Locale.getDefault());
        // ZONE_OFFSET is the raw zone offset in milliseconds, without daylight saving; integer
        // division truncates toward zero, so +5:30 (19,800,000 ms) gives 5 and -3:30 gives -3.
        int offset = cal.get(Calendar.ZONE_OFFSET) / 60 / 60 / 1000;
        return offset;
    }

    /**
     * 获取内部Version Code
     */
    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            // A failed lookup is ignored silently and leaves 0.
            versionCode = packageInfo.versionCode;
        } catch (NameNotFoundException e) {
        }
        return versionCode;
    }

    /**
     * 获取内部Version Code
     */
    public static int getVersionCodeByPackage(Context context, String pkgName) {
        int versionCode = 0;
        // A null name skips the lookup and returns 0; an unknown package logs its message through
        // LogUtil and also returns 0.
        if (pkgName != null) {
            PackageManager manager = context.getPackageManager();
            try {
                PackageInfo pkgInfo = manager.getPackageInfo(pkgName, 0);
                versionCode = pkgInfo.versionCode;
            } catch (NameNotFoundException e) {
                LogUtil.logTagged("AppUtils", "getVersionCodeByPkgName="
                        + pkgName + " has " + e.getMessage());
            }
        }
        return versionCode;
    }

    /**
     * 获得应用版本名称
     */
    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            // A failed lookup prints the trace and keeps the empty default.
            versionName = packageInfo.versionName;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 获取指定安装应用的版本名称
     */
    public static String getVersionNameByPackage(Context context, String pkgName) {
        // "0.0" is returned for a null name or an unknown package, unlike getVersionName's empty
        // default.
        String versionName = "0.0";
        if (pkgName != null) {
            PackageManager manager = context.getPackageManager();
            try {
                PackageInfo pkgInfo = manager.getPackageInfo(pkgName, 0);
                versionName = pkgInfo.versionName;
            } catch (NameNotFoundException ignored) {
            }
        }
        return versionName;
    }

    /**
     * 获取当前界面的Activity
     */
    public static Activity getActivity(boolean isFromUnity) {
        if (isFromUnity) {
            return SdkCore.getForegroundActivity();
        } else {
            return SdkCore.getLastActivity();
        }
    }

    /**
     * 打开应用在商店内
     */
    public static void openAppInStore() {
        Context context = getAppContext();
        // Builds the web details URL from this app's package name; openMarketUrl then uses it for
        // both the store intent and the browser fallback.
        String url = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
        openMarketUrl(context, url);
    }

    /**
     * 打开商店更新下载当前应用
     */
    public static void openMarketUrl(Context context, String webMarketUrl) {
        if (webMarketUrl.contains("market://")) {
            webMarketUrl = webMarketUrl.replace("market://", "https://play.google.com/store/apps/");
        }

        openMarket(context, webMarketUrl, webMarketUrl);
    }

    public static void openMarket(Context mContext, String appMarketurl, String webMarketUrl) {
        // 判断手机里是否安装谷歌商店软件
        boolean isHaveGoogleApp = AppUtils2.isGooglePlayInstalled(mContext);

        // The store is used only when the AppUtils2 check reports it and appMarketurl is
        // non-empty; otherwise a non-empty webMarketUrl goes to openWebUrl. A store launch that
        // throws is only logged and does not fall back to the browser.
        if (isHaveGoogleApp && !TextUtils.isEmpty(appMarketurl)) {
            // 有谷歌商店软件就打开商店
            Uri uri = Uri.parse(appMarketurl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                intent.setPackage("com.android.vending");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivitySafely(mContext, intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (!TextUtils.isEmpty(webMarketUrl)) {
                openWebUrl(mContext, webMarketUrl);
            }
        }
    }

    /**
     * 打开浏览器
     */
    public static boolean openWebUrl(Context context, String webUrl) {
        // A null URL returns false without launching; otherwise true means startActivity threw
        // nothing, and any handler for the URI may open it, not only a browser.
        if (webUrl == null) {
            return false;
        }

        Uri uri = Uri.parse(webUrl);
        if (uri == null) {
            return false;
        }

        boolean success = false;
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            AppUtils.startActivitySafely(context, intent);
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }

    public static void openDownloadUrl(Context context, String mDownurl) {
        if (isVendingInstalled(context)) {
            //有谷歌商店软件就打开商店
            AppUtils.launchUriInStore(context, "market://details?id=" + mDownurl.substring(46));
        } else {
            //本地打开
            AppUtils.openWebUrl(context, mDownurl);
        }
    }

    // 记录日志后启动Activity，intent为空时不启动
    public static void startActivitySafely(Context context, Intent intent) {
        // Exceptions from startActivity go to the caller.
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
