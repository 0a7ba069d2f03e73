/*
 * Static helpers that read device facts for the rest of the app: root traces, storage sizes,
 * telephony ids, locale and country, network state and a tablet guess. The Android ID, IMEI and
 * MAC address are cached in PrefsManager under fixed keys, and only non-empty values are written,
 * so a failed read is retried on the next call. Root and tablet answers are instead cached in
 * static fields for the life of the process. The tablet guess reads DisplayUtil's static metrics,
 * so DisplayUtil.updateDisplayMetrics must run first, and getOaid sees a value only after
 * requestOaid's callback has stored one.
 */
package app.device;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.LocaleList;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import device.id.DeviceIdProvider;
import deviceid.IdProvider;
import deviceid.IdResultListener;
import oaid.IdManager;
import oaid.OaidProvider;
import prefs.PrefsManager;
import app.util2.AppUtils;
import app.util2.LogUtil;

public class DeviceInfo {

    /**
     * Codes returned by getNetworkType, which yields only NONE, WIFI or MOBILE.
     */
    public static final int NETWORK_NONE = -1;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;
    public static final int NETWORK_TYPE_THIRD = 3;
    public static final int NETWORK_TYPE_OTHER = 4;

    public static int cacheIndex = 0;
    /**
     * Cache for isTablet: once tabletChecked is true, tablet is returned without measuring again.
     */
    public static boolean tabletChecked = false;
    public static boolean tablet = false;
    public static int defaultModeA = 1;
    public static int defaultModeB = 2;

    public static final int UNSET = -1;
    public static final int ZERO_STATE = 0;
    public static final int ONE_STATE = 1;
    public static final int ZERO_ALT = 0;
    public static boolean legacyFlagF = true;
    public static boolean legacyFlagG = true;
    public static boolean legacyFlagH = true;
    /**
     * Read by DisplayUtil.updateDisplayMetrics to choose Display.getSize over getWidth/getHeight.
     */
    public static boolean useGetSize = true;
    public static boolean isAndroid404 = Build.VERSION.RELEASE.equals("4.0.4");
    public static boolean legacyFlagK = true;
    public static final boolean featureL = false;
    public static final boolean featureM = true;
    /**
     * Makes DisplayUtil.getScreenWidth and getScreenHeight return the real (full) display size
     * instead of the app area.
     */
    public static final boolean useRealSize = true;
    public static final boolean featureO = true;
    public static final boolean isLollipop = Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP;
    public static final boolean isMarshmallowOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;

    public static final boolean isMarshmallow = Build.VERSION.SDK_INT == Build.VERSION_CODES.M;
    public static final boolean isNougat = Build.VERSION.SDK_INT == Build.VERSION_CODES.N;
    public static final boolean isNougatOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    public static final boolean isOreoOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    /**
     * Cache for isRooted: -1 not yet checked, 1 an su binary was found, 0 none was found.
     */
    public static int rootCheckResult = -1;

    /**
     * Looks for an su file in five system directories and caches the answer, so an su added later
     * is not seen while the cache is set.
     */
    public static int isRooted() {
        if (rootCheckResult == 1) return 1;// 有root
        if (rootCheckResult == 0) return 0;// 没有root
        String[] paths = {"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/"};
        try {
            // The first directory holding su ends the scan with 1.
            for (int i = 0; i < 5; i++) {
                File f = new File(paths[i] + "su");
                if (f.exists()) {
                    rootCheckResult = 1;
                    return 1;
                }
            }
        } catch (Exception e) {
        }
        // Reached when no su file exists or File.exists threw; 0 is cached the same way.
        rootCheckResult = 0;
        return 0;
    }

    /**
     * Only the MEDIA_MOUNTED state counts, so read-only or missing storage gives false.
     */
    public static boolean isSdcardMounted() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The context is not used; the answer comes from isTabletScreen on the first call and is
     * cached. If DisplayUtil metrics are still at their -1 defaults at that moment, false is
     * cached for good.
     */
    public static boolean isTablet(Context context) {
        if (!tabletChecked) {
            tabletChecked = true;
            tablet = isTabletScreen();
            return tablet;
        } else {
            return tablet;
        }
    }

    /**
     * Compares the package of the top activity in the first running task; no task or any exception
     * gives false. On API 21 and later the platform limits getRunningTasks to the caller's own
     * tasks.
     */
    public static boolean isAppInForeground(Context context, String appPackageName) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
            if (runningTaskInfos.size() > 0) {
                String topPackageName = runningTaskInfos.get(0).topActivity.getPackageName();
                return appPackageName.equals(topPackageName);
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Returns {number, unit}. Integer division by 1024 repeats at most three times and drops
     * remainders: 1536 gives {"1", "KB"}, 500 gives {"500", ""}, and 3 * 1024^4 bytes stops at
     * {"3,072", "GB"}.
     */
    public static String[] formatSize(long size) {
        String suffix = "";

        if (size >= 1024) {
            suffix = "KB";
            size /= 1024;
            if (size >= 1024) {
                suffix = "MB";
                size /= 1024;
                if (size >= 1024) {
                    suffix = "GB";
                    size /= 1024;
                }
            }
        }

        // The default locale sets the grouping separator, so the comma in 3,072 may differ by
        // locale.
        DecimalFormat formatter = new DecimalFormat();
        formatter.setGroupingSize(3);

        String[] parts = new String[2];
        parts[0] = formatter.format(size);
        parts[1] = suffix;
        return parts;
    }

    /**
     * The prefs value under key_android_id wins. Otherwise Settings.Secure.ANDROID_ID is read and
     * stored only when non-empty. With a null context the prefs value is returned unchanged.
     */
    public static String getAndroidId(Context context) {
        PrefsManager prefs = PrefsManager.getInstance();
        String keyAid = "key_android_id";
        String android_id = prefs.getString(keyAid, "");
        if (!TextUtils.isEmpty(android_id)) {
            return android_id;
        }
        if (context != null) {
            android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (!TextUtils.isEmpty(android_id)) {
                prefs.putString(keyAid, android_id);
            }

        }
        return android_id;
    }

    /**
     * Free bytes on external storage as available blocks times block size. Nothing here catches a
     * StatFs failure, unlike getSdcardSizes.
     */
    public static long getSdcardAvailableSize() {
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    /**
     * Same calculation as getSdcardAvailableSize, for the data partition.
     */
    public static long getDataAvailableSize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;

    }

    /**
     * Same as getCountryIso with the locale fallback turned on.
     */
    @Deprecated
    public static String getCountryCode(Context context) {
        return getCountryIso(context, true);
    }

    /**
     * 获取IMEI
     */
    @SuppressWarnings("deprecation")
    public static String getImei(Context context) {
        // Cached under key_imei, and a cached non-empty value skips all telephony reads.
        PrefsManager prefs = PrefsManager.getInstance();
        String keyImei = "key_imei";
        String imei = prefs.getString(keyImei, "");
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }
        try {
            TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            PackageManager pManager = context.getPackageManager();
            // 根据版本获取imeiMap
            Map imeiMap;
            // Below API 23 a single getDeviceId is used. From 23 to 25 the ids come from system
            // properties, and from 26 from per-slot getImei. In both of those cases joinImei turns
            // the map into one string.
            if (Build.VERSION.SDK_INT < 23) {
                imei = getDeviceId(context);
            } else if (Build.VERSION.SDK_INT < 26) {
                imeiMap = getImeiMapMarshmallow(context);
                imei = joinImei(imeiMap);
            } else {
                imeiMap = getImeiMap(context);
                imei = joinImei(imeiMap);
            }

        } catch (Exception e) {
            // Any failure, including NumberFormatException from joinImei, leaves imei at the empty
            // cached value.
            e.printStackTrace();
        }
        // Only a non-empty id is stored, so a null or empty result is fetched again next time.
        if (!TextUtils.isEmpty(imei)) {
            PrefsManager.getInstance().putString(keyImei, imei);
        }
        LogUtil.logIfEnabled("cqw", "imei:" + imei);
        return imei;
    }

    // Oreo 及以上
    @TargetApi(26)
    public static Map getImeiMap(Context context) {
        // Returns null without READ_PHONE_STATE, which joinImei turns into an empty string.
        // Otherwise the map holds imei1 and imei2, or imei1 alone when both slots are empty.
        Map imeiMap = new HashMap<String, String>();
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei1 = "";
        String imei2 = "";
        PackageManager pm = context.getPackageManager();
        if (pm.checkPermission(android.Manifest.permission.READ_PHONE_STATE, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
            imei1 = telephonyManager.getImei(0);
            imei2 = telephonyManager.getImei(1);
            if (TextUtils.isEmpty(imei1) && TextUtils.isEmpty(imei2)) {
                //如果都为空说明该手机是一个cdma，这时候获取meid.
                imei1 = telephonyManager.getMeid();
                // With no imei2 key, joinImei returns this MEID as it is.
                imeiMap.put("imei1", imei1);
            } else {
                imeiMap.put("imei1", imei1);
                imeiMap.put("imei2", imei2);
            }
        } else {
            return null;
        }
        return imeiMap;
    }

    //6.0到Oreo之间
    @TargetApi(23)
    public static Map getImeiMapMarshmallow(Context context) {
        // Always returns a map, never null; it stays empty without the permission or when one of
        // the four caught reflection errors occurs. Other exceptions, such as one from
        // getDeviceId, reach the caller.
        Map imeiMap = new HashMap<String, String>();

        TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        try {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            PackageManager packageManager = context.getPackageManager();
            // 0 is PackageManager.PERMISSION_GRANTED.
            if (packageManager.checkPermission("android.permission.READ_PHONE_STATE", context.getPackageName()) == 0) {
                // Reads the system properties through reflection, because
                // android.os.SystemProperties is a hidden class.
                Class c = Class.forName("android.os.SystemProperties");
                Method m = c.getMethod("get", String.class, String.class);
                String gsm = (String) m.invoke(null, "ril.gsm.imei", "");
                String cdma = (String) m.invoke(null, "ril.cdma.meid", "");
                // Stored under "meid", but joinImei reads only imei1 and imei2.
                imeiMap.put("meid", cdma);
                if (!TextUtils.isEmpty(gsm)) {
                    //the value of gsm like:xxxxxx,xxxxxx
                    String imeiArray[] = gsm.split(",");
                    // For "a,b", imei1 is a and imei2 is b; for "a", imei2 falls back to slot 1's
                    // getDeviceId. A value of "," splits to an empty array and takes the else
                    // branch.
                    if (null != imeiArray && imeiArray.length > 0) {
                        imeiMap.put("imei1", imeiArray[0]);
                        if (imeiArray.length > 1) {
                            imeiMap.put("imei2", imeiArray[1]);
                        } else {
                            imeiMap.put("imei2", tManager.getDeviceId(1));
                        }
                    } else {
                        imeiMap.put("imei1", tManager.getDeviceId(0));
                        imeiMap.put("imei2", tManager.getDeviceId(1));
                    }
                } else {
                    // The property is empty, so both slots are asked directly.
                    imeiMap.put("imei1", tManager.getDeviceId(0));
                    imeiMap.put("imei2", tManager.getDeviceId(1));
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return imeiMap;
    }

    /**
     * Uses the application context from AppUtils. An exception gives "", but a null from getImei
     * is passed through.
     */
    public static String getImeiWithDefaultContext() {
        String imei = "";
        try {
            imei = getImei(AppUtils.getAppContext());
        } catch (Exception e) {
        }
        return imei;
    }

    /**
     * Null when there is no TelephonyManager or READ_PHONE_STATE is not granted (0 is
     * PERMISSION_GRANTED).
     */
    public static String getDeviceId(Context context) {
        TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        PackageManager pManager = context.getPackageManager();

        if (tManager != null && pManager.checkPermission("android.permission.READ_PHONE_STATE", context.getPackageName()) == 0) {
            return tManager.getDeviceId();
        }

        return null;
    }

    /**
     * Chinese gets the country of Locale.getDefault() appended, such as "zh-CN" or "zh-TW", and
     * other languages return the bare code such as "en". The appended country comes from the
     * default locale, not the configuration locale, so the two can differ.
     */
    public static String getLanguage(Context context) {
        String language = getLocale(context).getLanguage();
        if (language.equals("zh")) {
            language += "-" + Locale.getDefault().getCountry();
        }
        return language;
    }

    /**
     * Lower-cased country of the configuration locale, such as "us", or an empty string when that
     * locale has no country.
     */
    public static String getLocaleCountry(Context context) {
        Locale mLocale = getLocale(context);
        String country = mLocale.getCountry().toLowerCase();
        return country;
    }

    /**
     * API 24 and later use the first entry of the configuration's LocaleList, while earlier
     * versions use the configuration's locale field. A missing locale falls back to
     * Locale.getDefault().
     */
    public static Locale getLocale(Context context) {
        Locale mLocale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mLocale = context.getResources().getConfiguration().getLocales() != null && context.getResources().getConfiguration().getLocales().size() > 0
                    ? context.getResources().getConfiguration().getLocales().get(0) : null;
        } else {
            mLocale = context.getResources().getConfiguration().locale;
        }
        if (null == mLocale) {
            mLocale = Locale.getDefault();
        }
        return mLocale;
    }

    /**
     * The prefs value wins when present. Otherwise all interfaces are scanned and only the one named
     * wlan0 is kept (and stored), so the result is null when none is found or the scan throws.
     */
    public static String getMacAddress() {
        PrefsManager prefs = PrefsManager.getInstance();
        String macKey = "keu_mac";
        String mac = prefs.getString(macKey, "");
        if (!TextUtils.isEmpty(mac)) {
            return mac;
        }
        // Reset so that only a wlan0 address can be returned or stored.
        mac = null;
        try {
            List<NetworkInterface> allNetworkInterface = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface interf : allNetworkInterface) {
                byte[] macBytes = interf.getHardwareAddress();
                if (macBytes == null || macBytes.length == 0) {
                    continue;
                }
                StringBuilder buf = new StringBuilder();
                for (byte mac_package : macBytes) {
                    // Bytes 0x0A and 0x1B become "0A:1B:", and the trailing colon is removed next,
                    // giving "0A:1B".
                    buf.append(String.format("%02X:", mac_package));
                }
                if (buf.length() > 0) {
                    buf.deleteCharAt(buf.length() - 1);
                }
                String macAddressTemp = buf.toString();
                LogUtil.logInfo("mac", "interfaceName=" + interf.getName() + ", mac=" + macAddressTemp);
                // If several interfaces report the name wlan0, the last one scanned wins.
                if (interf.getName().equals("wlan0")) {
                    mac = macAddressTemp;
                    LogUtil.logInfo("mac", " interfaceName =" + interf.getName() + ", mac=" + macAddressTemp);
                }
            }
        } catch (Throwable e) {
        } finally {
            // Stores in the finally block, so a wlan0 address found before a later exception is
            // still cached.
            if (!TextUtils.isEmpty(mac)) {
                prefs.putString(macKey, mac);
            }
        }
        return mac;

    }

    /**
     * NONE is returned for a null context, a missing manager, no active or unconnected network, an
     * exception, or a connected type other than WIFI or MOBILE (for example ETHERNET).
     */
    public static int getNetworkType(Context context) {
        int tNetType = NETWORK_NONE;
        if (context == null) return tNetType;

        try {
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connManager == null) return tNetType;

            NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                String type = networkInfo.getTypeName();
                int subType = networkInfo.getType();
                if (type.equalsIgnoreCase("WIFI")) {
                    tNetType = NETWORK_WIFI;
                } else if (type.equalsIgnoreCase("MOBILE")) {
                    tNetType = NETWORK_MOBILE;
                }
            }
        } catch (Exception e) {
        }
        return tNetType;
    }

    /**
     * Returns the value stored by requestOaid's callback, or the prefs default before any callback
     * has run.
     */
    public static String getOaid() {
        String key = "key_user_oaid";
        String open_aid = PrefsManager.getInstance().getString(key, "");
        LogUtil.logIfEnabled("cqw", "oaid:" + open_aid);
        return open_aid;
    }

    /**
     * Asks the vendor id service (MSA when installed, else Lenovo/ZUI) for the OAID and stores its
     * answer under the key getOaid reads; an unsupported device answers with an empty id.
     */
    public static void requestOaid(Context context) {
        // The provider is chosen by whether IdManager reports its service available.
        final IdProvider provider = IdManager.isServiceAvailable(context) ? new OaidProvider() : new DeviceIdProvider();
        provider.init(context, new IdResultListener() {
            @Override
            public void onResult(boolean supported, String vaid, String oaid) {
                LogUtil.logIfEnabled("cqw", "oaid supported:" + supported);
                // A null oaid is stored as "", so getOaid never sees a missing key after a
                // callback.
                PrefsManager.getInstance().putString("key_user_oaid", oaid != null ? oaid : "");
                // The provider releases itself inside the callback, once the answer has been
                // stored.
                provider.release();
            }
        });
        // init registers the listener first, so it exists before the request starts.
        provider.startRequest();
    }

    /**
     * Ignores the context and always returns an empty string.
     */
    public static String getPlaceholder(Context context) {
        return "";
    }

    /**
     * Returns "total,free" for the data partition. With 4096-byte blocks, 1,000,000 blocks total
     * and 250,000 available, this is 4,096,000,000 bytes, which becomes 3906 MB and then 3 GB. The
     * free 1,024,000,000 bytes become 976 MB, giving "3GB,976MB". If StatFs throws, all counts
     * stay 0 and the result is "0,0".
     */
    public static String getStorageSizeInfo() {
        long blockSize = 0L;
        long blockCount = 0L;
        long availCount = 0L;
        long associatedCount = 0L;
        try {
            File path = Environment.getDataDirectory();
            StatFs stat = new StatFs(path.getPath());
            blockSize = stat.getBlockSize();
            blockCount = stat.getBlockCount();
            availCount = stat.getAvailableBlocks();
            associatedCount = blockCount - availCount;

        } catch (Exception e) {

        }
        long totalSize = blockSize * blockCount;
        long avaSize = blockSize * availCount;
        long associatedSize = blockSize * associatedCount;

        // 将字节单位转化为容量单位
        String[] totalSizeAry = formatSize(totalSize);
        String[] freeSizeAry = formatSize(avaSize);
        String[] associatedSizeAry = formatSize(associatedSize);

        StringBuilder builder = new StringBuilder();
        builder.append(totalSizeAry[0]).append(totalSizeAry[1]);
        builder.append(",");
        builder.append(freeSizeAry[0]).append(freeSizeAry[1]);

        return builder.toString();
    }

    /**
     * Returns {total, available} bytes of external storage. Both are 0 when it is not mounted or
     * the read throws.
     */
    public static long[] getSdcardSizes() {
        long[] sizes = new long[2];
        try {
            // sd card
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                File path = Environment.getExternalStorageDirectory();
                StatFs stat = new StatFs(path.getPath());
                long blockSize = stat.getBlockSize();
                long blockCount = stat.getBlockCount();
                long availCount = stat.getAvailableBlocks();
                // 获取SDCard内存总数
                sizes[0] = blockSize * blockCount;
                // 获取SDCard可用内存
                sizes[1] = blockSize * availCount;
            }
        } catch (Exception e) {
            sizes[0] = 0;
            sizes[1] = 0;
        }
        return sizes;
    }

    /**
     * Uses the SIM country ISO. A comma-separated value returns its first non-blank entry of the
     * first two: "us,cn" gives "us" and ",cn" gives "cn". With isCheckLanguage, a blank or null
     * SIM value, or two blank entries, falls back to getLocaleCountry. Without it, a null or empty
     * value becomes "0". Any other value, including a single non-blank code or "  ", is returned
     * unchanged.
     */
    public static String getCountryIso(Context context, boolean isCheckLanguage) {
        String operator = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            operator = telephonyManager.getSimCountryIso();
        } catch (Exception e) {
        }

        if (operator != null && !operator.trim().equals("")) {
            if (operator.contains(",")) {
                String[] arrayISO = operator.split(",", -1);
                if (arrayISO != null && arrayISO.length > 1) {
                    if (null != arrayISO[0] && !arrayISO[0].trim().equals("")) {
                        return arrayISO[0];
                    } else if (null != arrayISO[1] && !arrayISO[1].trim().equals("")) {
                        return arrayISO[1];
                    } else if (isCheckLanguage) {
                        return getLocaleCountry(context);
                    }
                }
            }
        } else if (isCheckLanguage) {
            return getLocaleCountry(context);
        }
        if (TextUtils.isEmpty(operator)) {
            operator = "0";
        }
        return operator;
    }

    /**
     * Total bytes of external storage; StatFs failures are not caught here.
     */
    public static long getSdcardTotalSize() {
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return blockSize * totalBlocks;
    }

    /**
     * Total bytes of the data partition; StatFs failures are not caught here.
     */
    public static long getDataTotalSize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return blockSize * totalBlocks;
    }

    /**
     * An empty imei1 gives "". When both trimmed ids have 15 characters, the numerically smaller
     * comes first, joined by ";": "222222222222222" and "111111111111111" give
     * "111111111111111;222222222222222". Otherwise imei1 is kept unless only imei2 has 15
     * characters. A null map or a missing imei2 returns imei1 as it is. Fifteen non-digit
     * characters make Long.parseLong throw.
     */
    public static String joinImei(Map imeiMap) {
        String firstImei = "";
        if (null != imeiMap) {
            firstImei = (String) imeiMap.get("imei1");
            if (TextUtils.isEmpty(firstImei)) return "";
            String secondImei = (String) imeiMap.get("imei2");
            if (null != secondImei) {
                if (firstImei.trim().length() == 15 && secondImei.trim().length() == 15) {
                    if (Long.parseLong(firstImei.trim()) > Long.parseLong(secondImei.trim())) {
                        firstImei = secondImei + ";" + firstImei;
                    } else {
                        firstImei = firstImei + ";" + secondImei;
                    }

                } else if (firstImei.trim().length() == 15 || secondImei.trim().length() != 15) {
                    // 保留第一个
                } else {
                    firstImei = secondImei;
                }

            }
        }
        return firstImei;
    }

    /**
     * True for the listed 3G and 3.5G types and also for LTE and HSPAP. Every other type,
     * including 2G and unknown types, gives false.
     */
    public static boolean isThirdGeneration(Context context) {
        TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
        switch (telephonyManager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_HSDPA://3.5g
            case TelephonyManager.NETWORK_TYPE_HSPA://3.5g
            case TelephonyManager.NETWORK_TYPE_HSUPA://3.75g
            case TelephonyManager.NETWORK_TYPE_UMTS://3g
            case TelephonyManager.NETWORK_TYPE_EVDO_0://3g
            case TelephonyManager.NETWORK_TYPE_EVDO_A://3.5g
            case TelephonyManager.NETWORK_TYPE_EVDO_B://3.75g
            case TelephonyManager.NETWORK_TYPE_LTE://4g
            case TelephonyManager.NETWORK_TYPE_EHRPD://3g
            case TelephonyManager.NETWORK_TYPE_HSPAP://4g
                return true;
            default:
                return false;
        }
    }

    /**
     * True only when an active network exists and reports connected. A null context or missing
     * manager gives false. Only NoSuchFieldError is caught, so other exceptions reach the caller.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            try {
                ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (mConnectivityManager != null) {
                    NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
                    if (mNetworkInfo != null) {
                        return mNetworkInfo.isConnected();
                    }
                }
            } catch (NoSuchFieldError ex) {
                ex.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Reads DisplayUtil's static fields. Density of 1.5 or more, or 0 or less, always gives false.
     * Otherwise portrait needs width over 480 and height over 800, and landscape (including equal
     * sides) needs width over 800 and height over 480. At density 1.0, 800x1280 is a tablet, while
     * at density 2.0, 1600x2560 is not.
     */
    public static boolean isTabletScreen() {
        boolean isTablet = false;
        if ((DisplayUtil.density >= 1.5) || (DisplayUtil.density <= 0)) {
            isTablet = false;
        } else {
            if (DisplayUtil.screenWidth < DisplayUtil.screenHeight) {
                if (DisplayUtil.screenWidth > 480 && DisplayUtil.screenHeight > 800)
                    isTablet = true;
            } else {
                if (DisplayUtil.screenWidth > 800 && DisplayUtil.screenHeight > 480)
                    isTablet = true;
            }
        }
        return isTablet;
    }


}
