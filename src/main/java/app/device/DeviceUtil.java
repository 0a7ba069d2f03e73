/*
 * Gathers device and app facts (Android ID, manifest channel, version, SIM or locale country,
 * process name) and tracks when the app was first opened. getFirstOpenTime is the single source of
 * the first-open timestamp: it reads it from PrefsManager and, when absent, records the current
 * time. Whichever of getDaysSinceFirstOpen, getCalendarDaysSinceFirstOpen or
 * isOneDayAfterFirstOpen runs first seeds it. The calendar-day methods and isNewDay move
 * timestamps back to local 00:00 by adding the device's current time-zone offset before taking the
 * remainder of a day.
 */
package app.device;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.util2.LogUtil;
import ads.tracking.FirebaseReporter;
import app.util2.TimeUtils;
import prefs.PrefsManager;
import normal.sdk.SdkCore;

public class DeviceUtil {

    /**
     * Last value read or recorded by getFirstOpenTime; that method reassigns it on every call, so
     * it only holds a value once that method has run.
     */
    public static long firstOpenTime;
    /**
     * 一天的毫秒值
     */
    public static long ONE_DAY_MILLIS = 24 * 3600 * 1000;

    public static String getAndroidId(Context context) {
        String androidId = null;
        if (context != null) {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return androidId;
    }

    public static String getChannel(Context context) {
        // Returns "200" when the manifest has no meta-data key named Channel.
        return getMetaDataChannel(context, "Channel", "200");
    }

    public static String getMetaDataChannel(Context context, String channelName, String defValue) {
        String channel = defValue;
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                // Scans the keys for an exact, case-sensitive match; toString also turns
                // non-string manifest values such as integers into text. A missing package falls
                // through to the catch, and the default is returned.
                for (String key : appInfo.metaData.keySet()) {
                    if (key.equals(channelName)) {
                        channel = appInfo.metaData.get(key).toString();
                        break;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channel;
    }

    /**
     * 获取首次打开的时间，没有记录时记录当前时间
     */
    public static long getFirstOpenTime() {
        // The -1 default marks "never recorded": the first call stores the current time and
        // reports first_date as a user property, and later calls just return the stored value.
        firstOpenTime = PrefsManager.getInstance().getLong("key_first_open_time", -1);
        if (firstOpenTime < 0) {
            firstOpenTime = System.currentTimeMillis();
            PrefsManager.getInstance().putLong("key_first_open_time", firstOpenTime);
            FirebaseReporter.INSTANCE.setUserProperty("first_date", TimeUtils.getCurrentDate());
        }
        return firstOpenTime;
    }

    /**
     * 获取系统默认地区的国家代码
     */
    @NonNull
    public static String getCountryCode() {
        Locale locale = Locale.getDefault();
        String country = locale.getCountry().toLowerCase();
        return country;
    }

    /**
     * 首次打开距离现在的天数
     */
    public static int getDaysSinceFirstOpen() {
        long openTime = getFirstOpenTime();
        long currTime = System.currentTimeMillis();
        // Counts whole 24-hour spans plus one: 30 hours after first open gives 30 / 24 = 1, so day
        // 2, and any time within the first 24 hours is day 1.
        int days = (int) ((currTime - openTime) / ONE_DAY_MILLIS) + 1;
        return days;
    }

    public static int getCalendarDaysSinceFirstOpen() {
        //减去时区差时间，使00:00作为一天的零点
        long currTime = System.currentTimeMillis();
        // A clock before the epoch yields 1 without reading or recording the first-open time.
        if (currTime < 0) {
            return 1;
        }

        long oneDayMillis = 24 * 3600 * 1000L;
        // The device's time-zone offset, so days start at 00:00 local time.
        int timeZoneDur = TimeZone.getDefault().getOffset(System.currentTimeMillis());
        long openTime = getFirstOpenTime();
        // Example on a UTC+8 device: first open at 15:00 UTC (23:00 local) and now at 17:00 UTC
        // the same day (01:00 the next local day). The zero times differ by one day, so the result is 2.
        long currZeroTime = currTime - ((currTime + timeZoneDur) % oneDayMillis);
        long openZeroTime = openTime - ((openTime + timeZoneDur) % oneDayMillis);
        // The same local day gives 0 + 1 = 1. Math.abs keeps the result non-negative when the
        // clock sits before the first-open day: two days earlier gives -2 + 1 = -1, reported as 1.
        int days = (int) Math.abs((currZeroTime - openZeroTime) / oneDayMillis + 1);
        return days;
    }

    /**
     * 获取当前进程名
     */
    public static String getCurrentProcessName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Returns null when the list is null or no entry matches this process's pid.
        List<ActivityManager.RunningAppProcessInfo> processInfoList = manager.getRunningAppProcesses();
        if (processInfoList == null)
            return null;

        for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
            if (processInfo.pid == android.os.Process.myPid() && processInfo.processName != null)
                return processInfo.processName;
        }

        return null;
    }

    @NonNull
    public static String getSimCountry(Context context) {
        String country = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            country = telephonyManager.getSimCountryIso();
        } catch (Exception e) {
        }

        // Any exception above leaves the empty string, so missing or blank SIM data falls back to
        // the locale country.
        if (country == null || country.trim().isEmpty()) {
            return getCountryCode();
        } else {
            if (country.contains(",")) {
                // Limit -1 keeps empty fields, and the first non-blank of the first two entries
                // wins: "us,gb" gives "us", ",gb" gives "gb", and "," falls back to the locale
                // country.
                String[] arr = country.split(",", -1);
                if (arr == null || arr.length <= 1) {
                    return country.toLowerCase();
                } else {
                    if (arr[0] == null || arr[0].trim().isEmpty()) {
                        if (arr[1] == null || arr[1].trim().isEmpty()) {
                            return getCountryCode();
                        } else {
                            return arr[1].toLowerCase();
                        }
                    } else {
                        return arr[0].toLowerCase();
                    }
                }
            } else {
                return country.toLowerCase();
            }
        }
    }

    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            // Stays 0 when the package lookup fails; getVersionName likewise keeps its empty
            // string.
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return versionCode;
    }

    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return versionName;
    }


    public static boolean isNewDay(long currTimestamp, long beforeTimestamp) {

        long oneDayMillis = 24 * 3600 * 1000L;
        int timeZoneDur = TimeZone.getDefault().getOffset(System.currentTimeMillis());  //用于屏蔽时区差，使用户作息时间以 00:00作为一天的零点
        // Both timestamps are moved back to their local 00:00 using the current offset. The result
        // is true when the current day starts a full day or more later, e.g. before at 23:00 and
        // current at 00:30 the next local day gives true.
        long curr = currTimestamp - ( (currTimestamp + timeZoneDur) % oneDayMillis);
        long before = beforeTimestamp - ( (beforeTimestamp + timeZoneDur) % oneDayMillis);

        if (SdkCore.isDebugMode()) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String nowTimeStr = sdf.format(curr);
            String beforeTimeStr = sdf.format(before);
        }
        return curr - before >= oneDayMillis;
    }


    public static boolean isOneDayAfterFirstOpen(){
        long now = System.currentTimeMillis();
        long firstEnter = getFirstOpenTime();
        long oneDayMillis = 24 * 3600 * 1000L;

        //减去时区差时间，使00:00作为一天的零点
        int timeZoneDur = TimeZone.getDefault().getOffset(System.currentTimeMillis());  //用于屏蔽时区差，使用户作息时间以 00:00作为一天的零点
        long nowZeroTime =  now - ( (now + timeZoneDur) % oneDayMillis);
        long firstEnterZeroTime =  firstEnter - ((firstEnter + timeZoneDur) % oneDayMillis);

        if (SdkCore.isDebugMode()) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String nowStr = sdf.format(nowZeroTime);
            String firstStr = sdf.format(firstEnterZeroTime);

            LogUtil.logIfEnabled("dbg","nowZeroTime:"+nowZeroTime+"firstEnterZeroTime:"+firstEnterZeroTime);
            LogUtil.logIfEnabled("dbg","nowStr:"+nowStr+"firstStr:"+firstStr);
        }
        // Requires exactly one day between the two local midnights, so this is true only on the
        // calendar day right after first open, and false on the same day or two or more days
        // later.
        return oneDayMillis == (nowZeroTime - firstEnterZeroTime);
    }

}
