/*
 * Opens a screen where the user can manage this app's permissions, choosing vendor-specific
 * settings activities by Build.MANUFACTURER. buildIntentList runs one add* helper, which appends
 * candidate intents, most of them kept only when createIntent finds the activity. The app details
 * settings intent is always appended last. The three start methods walk that list in order and
 * stop at the first intent whose launch does not throw, so list order is fallback order. Several
 * helpers first read a system property through a getprop shell call.
 */
package app.permission

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import com.daldevia.base.ad.openad.OpenAdManager
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.LinkedList
import java.util.Locale

object OemPermissionHelper {
    /**
     * buildIntentList compares these values with equals(ignoreCase = true), so their letter case
     * does not affect matching.
     */
    const val MANUFACTURER_HUAWEI = "HUAWEI" //华为
    const val MANUFACTURER_MEIZU = "meizu" //魅族
    const val MANUFACTURER_XIAOMI = "XIAOMI" //小米
    const val MANUFACTURER_SAMSUNG = "samsung" //三星
    const val MANUFACTURER_ZTE = "ZTE" //中兴

    const val MANUFACTURER_OPPO = "OPPO" //OPPO
    const val MANUFACTURER_VIVO = "vivo" //vivo

    /**
     * Read once when the object is first initialized, and every buildIntentList call uses this
     * value.
     */
    private val MANUFACTURER = Build.MANUFACTURER

    /**
     * Builds the standard app details settings intent for this app, with data
     * "package:<packageName>". buildIntentList appends it last, so it is the final fallback for
     * every manufacturer.
     */
    fun buildAppDetailsIntent(context: Context): Intent {
        val intentAppDetail = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
        intentAppDetail.data = Uri.fromParts("package", context.packageName, null)
        return intentAppDetail
    }

    /**
     * Creates intent if specified activity exists.
     */
    private fun createIntent(
        context: Context,
        packageName: String,
        className: String
    ): Intent? {
        // Returns an intent only when the package declares an activity with exactly this class
        // name, so candidate lists hold only targets found on the device. The activity's
        // launchMode travels as an extra, and the component is set explicitly.
        val info = findActivity(context, packageName, className)
        if (info != null) {
            val intent = Intent()
            intent.putExtra("launchMode", info.launchMode)
            intent.component = ComponentName(packageName, className)
            return intent
        }
        return null
    }


    /**
     * Finds activity by specified className.
     */
    private fun findActivity(
        context: Context,
        packageName: String,
        className: String
    ): ActivityInfo? {
        try {
            // GET_ACTIVITIES fills packageInfo.activities, and orEmpty covers a package that
            // declares none. A missing package throws NameNotFoundException, which is logged and
            // becomes null, so the caller skips that candidate.
            val packageInfo: PackageInfo = context.packageManager.getPackageInfo(
                packageName,
                PackageManager.GET_ACTIVITIES
            )
            for (info in packageInfo.activities.orEmpty()) {
                if (info.name == className) {
                    return info
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Builds intent list for manufacturer.
     * 构建厂商默认的 Intent
     */
    fun buildIntentList(context: Context): List<Intent> {
        // Only the first matching branch runs, so each device gets intents from at most one
        // helper. The MANUFACTURER_XIAOMI branch also needs isChineseRom; without it no branch
        // matches. An unmatched manufacturer gets a one-element list holding only the app details
        // intent.
        val manufacturer = MANUFACTURER

        val intentList = LinkedList<Intent>()
        if (manufacturer.equals(MANUFACTURER_HUAWEI, ignoreCase = true)) {
            addHuaweiIntents(context, intentList)
        } else if (manufacturer.equals(MANUFACTURER_OPPO, ignoreCase = true)) {
            addOppoIntents(context, intentList)
        } else if (manufacturer.equals(MANUFACTURER_VIVO, ignoreCase = true)) {
            addVivoIntents(context, intentList)
        } else if (manufacturer.equals(MANUFACTURER_XIAOMI, ignoreCase = true) && isChineseRom()) {
            addXiaomiIntents(context, intentList)
        } else if (manufacturer.equals(MANUFACTURER_MEIZU, ignoreCase = true)) {
            addMeizuIntents(context, intentList)
        } else if (manufacturer.equals(MANUFACTURER_SAMSUNG, ignoreCase = true)) {
            addSamsungIntents(intentList)
        } else if (manufacturer.equals(MANUFACTURER_ZTE, ignoreCase = true)) {
            addZteIntents(intentList)
        }
        intentList.add(buildAppDetailsIntent(context))
        return intentList
    }

    /**
     * Whether rom provider is a chinese rom provider.
     */
    fun isChineseRom(): Boolean {
        try {
            // Takes the part of INCREMENTAL before the first dot and compares its characters at
            // indexes 3 and 4, lowercased, with "cn". For example "abcCNxyz.1" gives "CN", then
            // "cn", so the result is true. A first part shorter than five characters makes
            // substring throw, and the empty catch turns that into false.
            val incremental = Build.VERSION.INCREMENTAL
            val firstSplit = incremental.split(".")
            var lastFirstSplit = firstSplit.first()
            lastFirstSplit = lastFirstSplit.substring(3, 5)
            lastFirstSplit = lastFirstSplit.lowercase(Locale.ROOT)
            return lastFirstSplit == "cn"
        } catch (e: Exception) {
        }
        return false
    }


    /**
     * ZTE通用Intent
     */
    private fun addZteIntents(list: MutableList<Intent>) {
        // The action is added without checking that any activity handles it. If the launch throws,
        // the start methods move on to the next intent.
        list.add(Intent("com.zte.heartyservice.intent.action.startActivity.PERMISSION_SCANNER"))
    }

    private fun getSystemProperty(propName: String): String {
        val line: String
        var input: BufferedReader? = null
        try {
            // Runs getprop in a separate process and returns the first line of its output as the
            // property value. An IOException while starting or reading is logged and gives an
            // empty string. The reader is closed in finally either way.
            val p = Runtime.getRuntime().exec("getprop $propName")
            input = BufferedReader(InputStreamReader(p.inputStream), 1024)
            line = input.readLine()
            return line
        } catch (ex: IOException) {
            ex.printStackTrace()
        } finally {
            try {
                if (input != null) input.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return ""
    }

    /**
     * 华为需要判断版本
     */
    private fun addHuaweiIntents(context: Context, intentList: MutableList<Intent>) {
        // The property value goes to VersionChecker, and the activity is tried only when
        // isAtLeast("4.0") returns true. It carries this app's package under the "package" extra.
        // Otherwise this manufacturer gets only the app details fallback.
        val version = getSystemProperty("ro.build.version.emui")
        val versionChecker = VersionChecker(version)
        if (versionChecker.isAtLeast("4.0")) {
            val intentHuawei = createIntent(
                context,
                "com.huawei.systemmanager",
                "com.huawei.permissionmanager.ui.MainActivity"
            )
            intentHuawei?.let {
                it.putExtra("package", context.packageName)
                intentList.add(intentHuawei)
            }
        }
    }

    private fun addOppoIntents(context: Context, intentList: MutableList<Intent>) {
        val version = getSystemProperty("ro.build.version.opporom")
        val versionChecker = VersionChecker(version)
        // When the check passes, two candidates are tried in this order. Otherwise two other
        // activities are tried, but only below API 23. At API 23 or higher with a failing check,
        // no vendor intent is added.
        if (versionChecker.isAtLeast("3.0")) {
            val intentOPPOv3 = createIntent(
                context,
                "com.color.safecenter",
                "com.color.safecenter.permission.PermissionManagerActivity"
            )
            intentOPPOv3?.let {
                it.putExtra("package", context.packageName)
                intentList.add(it)
            }
            val intentOPPOv3v2 = createIntent(
                context,
                "com.oppo.safe",
                "com.oppo.safe.permission.PermissionSettingsActivity"
            )
            intentOPPOv3v2?.let {
                it.putExtra("package", context.packageName)
                intentList.add(it)
            }
        } else if (Build.VERSION.SDK_INT < 23) {
            val intentOPPO = createIntent(
                context,
                "com.coloros.safecenter",
                "com.coloros.safecenter.permission.singlepage.PermissionSinglePageActivity"
            )
            intentOPPO?.let {
                it.putExtra("package", context.packageName)
                intentList.add(it)
            }
            val intentOPPOLower = createIntent(
                context,
                "com.coloros.safecenter",
                "com.coloros.safecenter.permission.PermissionManagerActivity"
            )
            intentOPPOLower?.let {
                it.putExtra("package", context.packageName)
                intentList.add(it)
            }
        }
    }

    /**
     * vivo的权限管理页逻辑
     */
    private fun addVivoIntents(context: Context, intentList: MutableList<Intent>) {
        val version = getSystemProperty("ro.vivo.os.version")
        val versionChecker = VersionChecker(version)
        // Both branches put the package under the lowercase "packagename" key, unlike the
        // "package" key the two helpers above use. A passing isAtLeast("3.0") selects the first
        // activity, and any other result selects the second, so at most one candidate is added.
        if (versionChecker.isAtLeast("3.0")) {
            val intentV3 = createIntent(
                context,
                "com.iqoo.secure",
                "com.iqoo.secure.safeguard.SoftPermissionDetailActivity"
            )
            intentV3?.let {
                it.putExtra("packagename", context.packageName)
                intentList.add(intentV3)
            }
        } else {
            val intentVivo = createIntent(
                context,
                "com.vivo.permissionmanager",
                "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity"
            )
            intentVivo?.let {
                it.putExtra("packagename", context.packageName)
                intentList.add(it)
            }
        }
    }

    private fun addXiaomiIntents(context: Context, intentList: MutableList<Intent>) {
        val version = getSystemProperty("ro.miui.ui.version.name")
        // The major version is the first number, so "V12.5" is 12 and does not take this branch.
        val major = Regex("\\d+").find(version)?.value
        // For majors 5, 6, 7 and 11 the intent is built with setClassName instead of createIntent,
        // so it is added even when the activity is absent. A failed launch then falls through to
        // the next intent in the start methods. An empty property has no digits, so major is null
        // and the else branch runs.
        if (major == "5" || major == "6" || major == "7" || major == (
                "11"
            )
        ) {
            val intent = Intent("miui.intent.action.APP_PERM_EDITOR")
            intent.setClassName(
                "com.miui.securitycenter",
                "com.miui.permcenter.permissions.AppPermissionsEditorActivity"
            )
            intent.putExtra("extra_pkgname", context.packageName)
            intentList.add(intent)
        } else {
            // For every other major, up to four securitycenter activities are tried in this fixed
            // order, each kept only if the package declares it.
            val intentMIUI8 = createIntent(
                context, "com.miui.securitycenter",
                "com.miui.permcenter.permissions.PermissionsEditorActivity"
            )
            intentMIUI8?.let {
                it.putExtra("extra_pkgname", context.packageName)
                intentList.add(intentMIUI8)
            }
            val intentMIUI8v2 = createIntent(
                context,
                "com.miui.securitycenter",
                "com.miui.permcenter.permissions.RealAppPermissionsEditorActivity"
            )
            intentMIUI8v2?.let {
                it.putExtra("extra_pkgname", context.packageName)
                intentList.add(intentMIUI8v2)
            }
            val intentMIUI = createIntent(
                context,
                "com.miui.securitycenter",
                "com.miui.permcenter.MainAcitivty"
            )
            intentMIUI?.let {
                it.putExtra("extra_pkgname", context.packageName)
                intentList.add(it)
            }
            val intentMIUI6Upper = createIntent(
                context, "com.miui.securitycenter",
                "com.miui.permcenter.permissions.AppPermissionsEditorActivity"
            )
            intentMIUI6Upper?.let {
                it.putExtra("extra_pkgname", context.packageName)
                intentList.add(it)
            }
        }
    }

    /**
     * At API 23 and above this adds nothing, which leaves only the app details intent.
     */
    private fun addSamsungIntents(intentList: MutableList<Intent>) {
        if (Build.VERSION.SDK_INT < 23) {
            //三星在6.0以下，直接跳转
            intentList.add(Intent(Settings.ACTION_SETTINGS))
        }
    }

    /**
     * 魅族通用Intent
     */
    private fun addMeizuIntents(context: Context, intentList: MutableList<Intent>) {
        // Tried at every OS version, with the package under the "packageName" key.
        val intent = createIntent(
            context,
            "com.meizu.safe",
            "com.meizu.safe.security.AppSecActivity"
        )
        intent?.let {
            it.putExtra("packageName", context.packageName)
            intentList.add(intent)
        }
    }

    @JvmStatic
    fun startForResult(activity: Activity, requestCode: Int): Boolean {
        val list: List<Intent> = buildIntentList(activity)
        // FLAG_ACTIVITY_NO_HISTORY keeps the opened settings activity out of the history stack
        // once the user leaves it. Any exception, such as a missing activity, is logged and the
        // next intent is tried. False comes back only when every intent, the app details one
        // included, failed to launch.
        for (intent in list) {
            try {
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                activity.startActivityForResult(intent, requestCode)
                return true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return false
    }

    @JvmStatic
    fun startWithLauncher(context: Context?, launcher: ActivityResultLauncher<Intent>): Boolean {
        // A null context returns false before any list is built.
        context?:return false
        val list: List<Intent> = buildIntentList(context)
        for (intent in list) {
            try {
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                // The OpenAdManager call and the true result follow only a launch that returned
                // without throwing, so the call runs at most once per invocation.
                launcher.launch(intent)
                //设置开屏广告拦截
                OpenAdManager.getInstance().interceptHotSplashOnce()
                return true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return false
    }

    @JvmStatic
    fun startFromFragment(fragment: Fragment, requestCode: Int): Boolean {
        // A fragment with no context returns false. The result is delivered to the fragment's own
        // onActivityResult with requestCode.
        val context = fragment.context ?: return false
        val list: List<Intent> = buildIntentList(context)
        for (intent in list) {
            try {
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                fragment.startActivityForResult(intent, requestCode)
                return true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return false
    }
}
