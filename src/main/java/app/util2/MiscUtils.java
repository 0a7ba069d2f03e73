/*
 * A set of unrelated static helpers: normalising ad network names, compact number formatting,
 * looking up drawables by name, recording network and local timestamps in PrefsManager, generating
 * masked phone strings, checking whether packages are installed, and opening a URI in another
 * activity. The only shared state is the two timestamp keys that syncNetworkTime writes.
 */
package app.util2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;


import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Random;

import prefs.PrefsManager;

public class MiscUtils {

    public static String getAdNetworkName(String sourceAllname){
        if (TextUtils.isEmpty(sourceAllname)) {
            return "";
        }
        // Matching ignores case and follows the order of the checks: the first contained name
        // wins. A name that contains both "google" and "facebook" therefore gives "facebook",
        // because that check comes first.
        sourceAllname = sourceAllname.toLowerCase();
        String allLower= sourceAllname;
        LogUtil.logDebug("allLower:"+allLower);
        if (allLower.contains("facebook")){
            return "facebook";
        }
        if (allLower.contains("applovin")){
            return "applovin";
        }
        if (allLower.contains("bytedance")){
            return "bytedance";
        }
        if (allLower.contains("google")){
            return "google";
        }
        if (allLower.contains("ironsource")){
            return "ironsource";
        }
        if (allLower.contains("mintegral")){
            return "mintegral";
        }
        if (allLower.contains("snapchat")){
            return "snapchat";
        }
        if (allLower.contains("unity")){
            return "unity";
        }
        if (allLower.contains("pangle")){
            return "pangle";
        }
        // The package prefix is removed before the mopub check, so a name whose only occurrence of
        // that word is inside the "com.mopub" prefix falls through. Such a name, like any other
        // unmatched one, is returned lowercased with that prefix removed.
        String removeMopub = allLower.replace("com.mopub","");
        if (removeMopub.contains("mopub")) {
            return "mopub";
        }

        return removeMopub;
    }

    public static String formatCount(int count) {
        // Only values strictly above one million are abbreviated: whole millions plus one
        // truncated decimal taken from the hundred-thousands digit. For example, 2,345,678 gives 2
        // + 3/10f = 2.3, printed "2.3M", and 3,000,000 gives "3.0M". Exactly 1,000,000 goes to the
        // grouped formatter.
        if (count > 1000000) {
            return (count / 1000000) + (count % 1000000 / 100000 / 10f) + "M";
        } else {
            return NumberFormatUtils.formatIntegerGrouped(count);
        }
    }

    public static String formatCountFloat(float count) {
        // Uses the same one-million threshold as formatCount; values at or below it go to the
        // two-decimal float formatter.
        if (count > 1000000) {
            return ((int) count / 1000000) + (count % 1000000 / 100000 / 10f) + "M";
        } else {
            return NumberFormatUtils.formatTwoDecimalsFloat(count);
        }
    }

    public static int getDrawableResId(Context context,String imageName){
        try{
            // getIdentifier returns 0 when no drawable has that name, and -1 comes only from an
            // exception, so callers should treat both values as not found.
            int resId =context.getResources().getIdentifier(imageName, "drawable", context.getPackageName());
            return resId;
        }catch (Exception e){
            return -1;
        }
    }

    /**
     * 同步网络时间
     */
    public static void syncNetworkTime() {
        // The local timestamp is written before the request and again in finally once it ends. It
        // therefore records when the last fetch attempt finished, even when the network time was
        // not updated.
        PrefsManager.getInstance().putLong("key_local_timestamp", System.currentTimeMillis());
        Scheduler.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;

                try {
                    URL temp = new URL("https://time1.google.com");
                    conn = (HttpURLConnection) temp.openConnection();
                    conn.setConnectTimeout(60000);
                    conn.connect();
                    // getDate reads the response's Date header and returns 0 when the header is
                    // absent; a zero result leaves the stored network time unchanged.
                    long time = conn.getDate();
                    if (0 != time) {
                        PrefsManager.getInstance().putLong("key_net_timestamp", time);
                        LogUtil.logIfEnabled("getNetTime", "" + time);
                    }
                } catch (Exception e) {
                    // A failure, including a connect timeout after 60 seconds, is only printed,
                    // and the finally block still runs.
                    e.printStackTrace();
                } finally {
                    if (null != conn) {
                        conn.disconnect();
                    }
                    PrefsManager.getInstance().putLong("key_local_timestamp", System.currentTimeMillis());
                }
            }
        });
    }

    public static String generateMaskedPhone() {
        StringBuilder phone = new StringBuilder();
        Random random = new Random();
        // Builds an 11-character string: one of these three prefixes, four asterisks, and a
        // four-digit suffix.
        int[] nums = new int[] { 130, 150, 180 };
        int pos = random.nextInt(nums.length);
        phone.append(nums[pos]);
        phone.append("****");
        // nextInt(9999) yields 0 to 9998, so last is 1 to 9999 and "0000" never appears. The
        // padding below zero-fills it to four digits, e.g. last = 42 gives "0042" and a result
        // such as "150****0042".
        int last = random.nextInt(9999) + 1;
        if (last < 10) {
            phone.append("000");
        } else if (last < 100) {
            phone.append("00");
        } else if (last < 1000) {
            phone.append("0");
        }
        phone.append(last);
        return phone.toString();
    }

    public static <T> boolean isListEmpty(List<T> list) {
        return list == null || list.size() == 0;
    }

    /**
     * 判断是否安装指定包名的app
     */
    public static boolean isAppInstalled(final Context context, String pkgName) {
        boolean isInstall = false;
        // A null context throws here, before the try block.
        final PackageManager packageManager = context.getPackageManager();
        try {
            // The lookup reports a missing package by throwing NameNotFoundException, which leaves
            // isInstall false.
            PackageInfo info = packageManager.getPackageInfo(pkgName, PackageManager.GET_GIDS);
            if (info != null) {
                isInstall = true;
            }
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } finally {
            LogUtil.logDebug("isInstall : " + isInstall);
            // returning here also swallows any other error from the lookup
            return isInstall;
        }
    }

    /**
     * 用 ACTION_VIEW 打开指定链接
     */
    public static void openUri(Context context, String uri) {
        Uri bUri = Uri.parse(uri);
        if (bUri != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, bUri);
            // FLAG_ACTIVITY_NEW_TASK is needed when the context is not an Activity, such as the
            // application context; without it startActivity throws.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                // Catches failures such as there being no app that can handle the URI, so they do
                // not reach the caller.
                safeStartActivity(context, intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void safeStartActivity(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // Only a null intent is guarded here; exceptions from startActivity propagate to the
        // caller.
        context.startActivity(intent);
    }
}
